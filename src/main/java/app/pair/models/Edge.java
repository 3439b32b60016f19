/*
 * Wraps one profile as the node of a connection edge in a list response.
 */
package app.pair.models;

public class Edge {

    public PeopleAroundProfile node;
}
