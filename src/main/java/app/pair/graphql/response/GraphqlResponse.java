/*
 * Wraps a GraphQL reply and picks out the first error to report. Mutation errors are looked for
 * first in the registration result, then in each GraphqlData field declared with the exact type
 * Mutation. The query-level error list is the fallback.
 */
package app.pair.graphql.response;

import app.pair.graphql.GraphqlData;

import java.lang.reflect.Field;
import java.util.List;

public class GraphqlResponse {

    public GraphqlData data;
    public String clientMutationId;
    private List<Error> errors;

    /**
     * A null or empty error list gives null.
     */
    public Error extractQueryError() {
        if (errors != null && errors.size() > 0)
            return errors.get(0);
        return null;
    }

    public Error extractMutationError() {
        Error error;

        if (data != null) {

            if (data.userRegistration != null && data.userRegistration.errors != null && data.userRegistration.errors.size() > 0) {
                error = data.userRegistration.errors.get(0);
                return error;
            }

            // every Mutation-typed field of the response data may carry errors
            final Field[] fields = GraphqlData.class.getDeclaredFields();
            for (final Field field : fields) {
                // The type check is an exact match, so a field whose declared type is a subclass
                // of Mutation is not examined.
                if (field.getType() == Mutation.class) {
                    try {
                        // A field that reflection cannot read lands in the catch and is skipped,
                        // and the loop moves on to the next field.
                        Mutation mutation = (Mutation) field.get(data);
                        if (mutation != null && mutation.errors != null && mutation.errors.size() > 0) {
                                error = mutation.errors.get(0);
                                return error;
                        }
                    } catch (IllegalAccessException e) {
                    }
                }
            }
        }
        // Reached when no mutation error was found, which includes the case where data is null.
        return extractQueryError();
    }
}
