/*
 * Fills the two dependency fields of a HelperBase from Dagger providers. The constructor or create
 * stores one provider per field. injectMembers then takes a value from each provider and assigns
 * it through the static setters, preferences first and billing manager second. The static setters
 * can also be called directly with a ready value.
 */
package app.pair.helpers;

import app.pair.DefaultPreferences;
import app.pair.managers.InAppBillingManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HelperBase_MembersInjector implements MembersInjector<HelperBase> {
  private final Provider<DefaultPreferences> mDefPrefsProvider;

  private final Provider<InAppBillingManager> mBillingManagerProvider;

  public HelperBase_MembersInjector(
      Provider<DefaultPreferences> mDefPrefsProvider,
      Provider<InAppBillingManager> mBillingManagerProvider) {
    this.mDefPrefsProvider = mDefPrefsProvider;
    this.mBillingManagerProvider = mBillingManagerProvider;
  }

  public static MembersInjector<HelperBase> create(
      Provider<DefaultPreferences> mDefPrefsProvider,
      Provider<InAppBillingManager> mBillingManagerProvider) {
    return new HelperBase_MembersInjector(mDefPrefsProvider, mBillingManagerProvider);
  }

  @Override
  public void injectMembers(HelperBase instance) {
    // Each call asks the provider again, so whether helpers share one instance depends on how the
    // provider is bound.
    injectMDefPrefs(instance, mDefPrefsProvider.get());
    injectMBillingManager(instance, mBillingManagerProvider.get());
  }

  public static void injectMDefPrefs(HelperBase instance, DefaultPreferences mDefPrefs) {
    instance.mDefPrefs = mDefPrefs;
  }

  public static void injectMBillingManager(
      HelperBase instance, InAppBillingManager mBillingManager) {
    instance.mBillingManager = mBillingManager;
  }
}
