/*
 * Builds the component declared by AppComponent, with each of its two objects created at most
 * once. A Builder collects the two modules, and build() creates any that were not supplied. It
 * then hands the Builder to AppComponentImpl, whose initialize() wraps each module's factory in a
 * caching provider. The getters read from those providers, so every call returns the same
 * instance.
 */
package app.pair;

import app.pair.managers.InAppBillingManager;
import app.pair.modules.ModuleDefPrefs;
import app.pair.modules.ModuleDefPrefs_ProvideDefaultPreferencesFactory;
import app.pair.modules.ModuleInAppBilling;
import app.pair.modules.ModuleInAppBilling_ProvideInAppBillingManagerFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAppComponent {
  private DaggerAppComponent() {}

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Shortcut for builder().build() when neither module needs to be supplied by hand.
   */
  public static AppComponent create() {
    return builder().build();
  }

  private static final class AppComponentImpl implements AppComponent {
    private Provider<DefaultPreferences> provideDefaultPreferencesProvider;

    private Provider<InAppBillingManager> provideInAppBillingManagerProvider;

    private AppComponentImpl(Builder builder) {
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {

      // DoubleCheck caches the first result with locking, so the factory runs at most once however
      // many threads call getDefaultPreferences().
      this.provideDefaultPreferencesProvider =
          DoubleCheck.provider(
              ModuleDefPrefs_ProvideDefaultPreferencesFactory.create(builder.moduleDefPrefs));

      // This works the same as the preferences provider: the billing manager is created on the
      // first getInAppBillingManager() call and then reused.
      this.provideInAppBillingManagerProvider =
          DoubleCheck.provider(
              ModuleInAppBilling_ProvideInAppBillingManagerFactory.create(
                  builder.moduleInAppBilling));
    }

    @Override
    public DefaultPreferences getDefaultPreferences() {
      return provideDefaultPreferencesProvider.get();
    }

    @Override
    public InAppBillingManager getInAppBillingManager() {
      return provideInAppBillingManagerProvider.get();
    }
  }

  public static final class Builder {
    private ModuleDefPrefs moduleDefPrefs;

    private ModuleInAppBilling moduleInAppBilling;

    private Builder() {}

    /**
     * A null module throws here rather than being replaced by a default in build().
     */
    public Builder moduleDefPrefs(ModuleDefPrefs moduleDefPrefs) {
      this.moduleDefPrefs = Preconditions.checkNotNull(moduleDefPrefs);
      return this;
    }

    public Builder moduleInAppBilling(ModuleInAppBilling moduleInAppBilling) {
      this.moduleInAppBilling = Preconditions.checkNotNull(moduleInAppBilling);
      return this;
    }

    /**
     * Modules that were never set are created with their no-argument constructors before the graph
     * is wired.
     */
    public AppComponent build() {
      if (moduleDefPrefs == null) {
        this.moduleDefPrefs = new ModuleDefPrefs();
      }
      if (moduleInAppBilling == null) {
        this.moduleInAppBilling = new ModuleInAppBilling();
      }
      return new AppComponentImpl(this);
    }
  }
}
