/*
 * Base RxJava observer for GraphQL calls that turns outcomes into either onSuccess with the
 * response data or onError with an Exception. onNext checks the response for a query or mutation
 * error according to the request type. Any such error is raised as a GraphqlResponseException
 * through onError(Throwable), which maps server error keys and transport failures to localized
 * messages. Some keys instead show a blocking dialog whose button finishes the screen or logs out,
 * depending on the current activity. onStart and onResult are optional hooks around each call.
 */
package app.pair.graphql;

import app.pair.App;
import app.pair.R;
import app.pair.activities.AcBase;
import app.pair.activities.AcLoadingScreen;
import app.pair.activities.AcMain;
import app.pair.activities.AcRegistration;
import app.pair.activities.AcSplashScreen;
import app.pair.graphql.request.BaseQuery;
import app.pair.graphql.request.GraphqlMutation;
import app.pair.graphql.request.GraphqlQuery;
import app.pair.graphql.response.GraphqlResponse;
import app.pair.helpers.HelperBase;
import app.pair.ui.dialog.DialogBuilder;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.net.SocketTimeoutException;

public abstract class ObserverBase implements Observer<GraphqlResponse> {

    public static final String SERVER_ERROR_ACCOUNT_DELETED = "account.deleted";
    public static final String SERVER_ERROR_USER_SELF_DELETED = "user.self.deleted";

    /**
     * May be null; then no dialog is shown and those errors reach onError instead.
     */
    private final HelperBase mHelperBase;
    private final BaseQuery mBaseQuery;

    public ObserverBase(HelperBase helperBase, BaseQuery baseQuery) {
        mHelperBase = helperBase;
        mBaseQuery = baseQuery;
    }

    @Override
    public void onSubscribe(Disposable d) {
        onStart();
    }

    /**
     * A request that is neither a GraphqlQuery nor a GraphqlMutation is never checked and always
     * counts as success.
     */
    @Override
    public final void onNext(GraphqlResponse graphqlResponse) {
        // check query on error
        app.pair.graphql.response.Error error = null;
        if (mBaseQuery instanceof GraphqlQuery) {
            error = graphqlResponse.extractQueryError();
        } else if (mBaseQuery instanceof GraphqlMutation) {
            error = graphqlResponse.extractMutationError();
        }
        if (error == null) {
            onResult(true);
            onSuccess(graphqlResponse.data);
        } else {
            // routed through onError(Throwable) so the error key gets mapped
            onError((Throwable) new GraphqlResponseException(error));
        }
    }

    /**
     * Subclasses override onError(Exception), not this. Arguments typed Exception or narrower
     * below resolve to that overload, so the mapping runs once per failure.
     */
    @Override
    public final void onError(Throwable e) {
        onResult(false);
        e.printStackTrace();
        if (e instanceof GraphqlResponseException) {
            GraphqlResponseException graphqlResponseException = (GraphqlResponseException) e;
            Throwable cause = e.getCause();
            if (cause != null) {
                // The key travels as the cause's message; a null key ends the call without any
                // error callback.
                String errorKey = cause.getMessage();
                if (errorKey != null) {
                    // The exception message is the server's own error text, shown as is for
                    // deleted and blocked accounts.
                    String errorMessage = e.getMessage();
                    switch (errorKey) {
                        case SERVER_ERROR_ACCOUNT_DELETED:
                        case "account.blocked":
                            showDialog(graphqlResponseException, errorMessage);
                            break;
                        case "country.blacklist":
                            showDialog(graphqlResponseException, App.getContext().getString(R.string.dialog_message_country_available));
                            break;
                        // These keys reach the subclass as a generic message, with the server
                        // exception kept as cause.
                        case "boosts.interval":
                        case "boosts.have.not":
                        case "already.winked":
                        case "invalid.installation.id":
                        case "invalid.autoreply":
                        case "invalid.device.token":
                        case "invalid.seeking.age.from":
                        case "invalid.seeking.age.to":
                            onError(new IOException(App.getContext().getString(R.string.server_error_common), e));
                            break;
                        // Access token errors show a blocking dialog with the generic message.
                        case "access.token":
                            showDialog(graphqlResponseException, App.getContext().getString(R.string.server_error_common));
                            break;
                        case "password.invalid":
                            onError(new IOException(App.getContext().getString(R.string.server_error_incorrect_password), e));
                            break;
                        default:
                            onError(graphqlResponseException);
                            break;
                    }
                }
            } else {
                onError(graphqlResponseException);
            }
        } else if (e instanceof SocketTimeoutException) {
            // Timeouts keep SocketTimeoutException as their type but get a localized message and
            // no cause.
            onError(new SocketTimeoutException(App.getContext().getString(R.string.server_error_timeout_error)));
        } else {
            // Any other failure, such as a network error, becomes an IOException with the generic
            // message.
            onError(new IOException(App.getContext().getString(R.string.server_error_common), e));
        }
    }

    @Override
    public void onComplete() {

    }

    public abstract void onError(Exception e);

    public abstract void onSuccess(GraphqlData data);

    /**
     * Called with true before onSuccess, and with false first thing in onError(Throwable).
     */
    public void onResult(boolean success) {

    }

    public void onStart() {

    }

    public BaseQuery getQuery() {
        return mBaseQuery;
    }

    /**
     * Registration screens get the error through onError instead of a dialog; elsewhere the dialog
     * can only be closed with its button.
     */
    private void showDialog(Exception e, String errorMessage) {
        if (mHelperBase != null) {
            AcBase activity = ((AcBase) mHelperBase.getActivity());
            if (activity != null) {
                if (activity instanceof AcRegistration) {
                    onError(e);
                } else {
                    DialogBuilder.getInstance(activity.getSupportFragmentManager())
                            .setMessage(errorMessage)
                            .setPositiveButton(R.string.dialog_button_ok, (dialogInterface, i) -> {
                                // On the splash screen a blacklisted country closes the activity
                                // and any other key logs out; the loading screen logs out, and the
                                // main screen runs a full logout.
                                if (activity instanceof AcSplashScreen) {
                                    Throwable cause = e.getCause();
                                    if (cause != null) {
                                        String key = cause.getMessage();
                                        if (key != null) {
                                            if (key.equals("country.blacklist")) {
                                                activity.finish();
                                            } else {
                                                mHelperBase.manualLogout(true);
                                            }
                                        }
                                    }
                                } else if (activity instanceof AcLoadingScreen) {
                                    mHelperBase.manualLogout(true);
                                } else if (activity instanceof AcMain) {
                                    mHelperBase.fullLogout(true);
                                }
                            })
                            .disableCancelable(true)
                            .showDialog();
                }
            }
        } else {
            onError(e);
        }
    }
}
