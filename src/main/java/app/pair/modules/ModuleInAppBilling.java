/*
 * Dagger module that gives the graph one InAppBillingManager, reused within the singleton
 * component.
 */
package app.pair.modules;

import app.pair.managers.InAppBillingManager;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

@Module
public class ModuleInAppBilling {

    @Provides
    @Singleton
    InAppBillingManager provideInAppBillingManager() {
        return new InAppBillingManager();
    }
}
