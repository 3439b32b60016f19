/*
 * Dagger factory whose get calls the module's provider each time; the factory itself does no
 * caching.
 */
package app.pair.modules;

import app.pair.DefaultPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ModuleDefPrefs_ProvideDefaultPreferencesFactory implements Factory<DefaultPreferences> {
  private final ModuleDefPrefs module;

  public ModuleDefPrefs_ProvideDefaultPreferencesFactory(ModuleDefPrefs module) {
    this.module = module;
  }

  @Override
  public DefaultPreferences get() {
    return provideDefaultPreferences(module);
  }

  public static ModuleDefPrefs_ProvideDefaultPreferencesFactory create(ModuleDefPrefs module) {
    return new ModuleDefPrefs_ProvideDefaultPreferencesFactory(module);
  }

  public static DefaultPreferences provideDefaultPreferences(ModuleDefPrefs instance) {
    // checkNotNullFromProvides throws if the module method returns null, because the provider is
    // not marked nullable.
    return Preconditions.checkNotNullFromProvides(instance.provideDefaultPreferences());
  }
}
