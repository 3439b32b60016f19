/*
 * Accepts results and errors and ignores both, while the base class still maps errors and may show
 * dialogs.
 */
package app.pair.graphql;

import app.pair.graphql.request.BaseQuery;
import app.pair.helpers.HelperBase;

public class ObserverStub extends ObserverBase {

    public ObserverStub(HelperBase helperBase, BaseQuery baseQuery) {
        super(helperBase, baseQuery);
    }

    @Override
    public void onSuccess(GraphqlData data) {
        // stub
    }

    @Override
    public void onError(Exception e) {
        // stub
    }
}
