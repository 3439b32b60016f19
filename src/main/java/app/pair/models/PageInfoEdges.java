package app.pair.models;

import java.util.List;

/**
 * A GraphQL connection of users. nextGenerationTime (epoch seconds) comes only with daily matches.
 */
public class PageInfoEdges {

    public PageInfo pageInfo;

    public List<Edge> edges;

    public Integer nextGenerationTime;

    public PageInfoEdges() {
    }

    public PageInfoEdges(PageInfo pageInfo, List<Edge> edges) {
        this.pageInfo = pageInfo;
        this.edges = edges;
    }
}
