/*
 * Dagger factory whose get asks the module for a new InAppBillingManager on each call; the factory
 * caches nothing.
 */
package app.pair.modules;

import app.pair.managers.InAppBillingManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ModuleInAppBilling_ProvideInAppBillingManagerFactory implements Factory<InAppBillingManager> {
  private final ModuleInAppBilling module;

  public ModuleInAppBilling_ProvideInAppBillingManagerFactory(ModuleInAppBilling module) {
    this.module = module;
  }

  @Override
  public InAppBillingManager get() {
    return provideInAppBillingManager(module);
  }

  public static ModuleInAppBilling_ProvideInAppBillingManagerFactory create(
      ModuleInAppBilling module) {
    return new ModuleInAppBilling_ProvideInAppBillingManagerFactory(module);
  }

  public static InAppBillingManager provideInAppBillingManager(ModuleInAppBilling instance) {
    // checkNotNullFromProvides throws if the module method returns null, because the provider is
    // not marked nullable.
    return Preconditions.checkNotNullFromProvides(instance.provideInAppBillingManager());
  }
}
