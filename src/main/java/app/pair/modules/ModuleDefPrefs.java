/*
 * Dagger module that gives the graph one DefaultPreferences, reused within the singleton
 * component.
 */
package app.pair.modules;

import app.pair.DefaultPreferences;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

@Module
public class ModuleDefPrefs {

    @Provides
    @Singleton
    DefaultPreferences provideDefaultPreferences() {
        return new DefaultPreferences();
    }
}
