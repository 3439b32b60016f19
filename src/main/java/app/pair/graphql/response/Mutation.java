/*
 * Payload of one mutation: an errors list that GraphqlResponse reads, plus result fields that each
 * mutation fills as needed. Fields left unfilled stay null.
 */
package app.pair.graphql.response;

import app.pair.models.Message;
import app.pair.models.Viewer;

import java.util.List;

public class Mutation {
    public List<Error> errors;
    public Message message;
    public Viewer viewer;
    public Object node;
    public String pendingSetupSecret;
    public String paymentMethodId;
    public String paymentIntentSecret;
    public Float amountReceived;
    public Boolean subscriptionMoved;
    public Boolean profileCreated;
    public Boolean reactivationReg;
}
