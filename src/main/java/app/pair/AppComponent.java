/*
 * Declares the singleton-scoped dependency graph built from the preferences and billing modules,
 * which exposes one shared preferences store and one billing manager.
 */
package app.pair;

import app.pair.managers.InAppBillingManager;
import app.pair.modules.ModuleDefPrefs;
import app.pair.modules.ModuleInAppBilling;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(
        modules = {
                ModuleDefPrefs.class,
                ModuleInAppBilling.class
        }
)
public interface AppComponent {

    DefaultPreferences getDefaultPreferences();

    InAppBillingManager getInAppBillingManager();

}
