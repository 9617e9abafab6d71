/*
 * Guice module that builds the session's parameter map. The base module and several private inner
 * modules each add string entries to one map keyed by @RawParameters. Some entries are fixed
 * literals. Others come from provider methods that read device, OS and connection details from
 * injected sources. A separate provider passes the raw map through DefaultParamsFiller to produce
 * the @ResolvedParameters map. The module also provides the protocol action names as a singleton
 * set.
 */
package com.mivilin.rescuesdk.internal;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.google.inject.Singleton;
import com.google.inject.multibindings.MapBinder;
import com.google.inject.multibindings.MultibindingsScanner;
import com.google.inject.multibindings.ProvidesIntoMap;
import com.google.inject.multibindings.StringMapKey;

import java.util.Map;
import java.util.Set;

public class ServiceModule extends AbstractModule {

    @Override
    public void configure() {
        // Lets the @ProvidesIntoMap methods of this module and the installed ones add entries to
        // the map.
        install(MultibindingsScanner.asModule());

        // Every module adds into this same map; a key added twice makes Guice fail when the map is
        // built.
        MapBinder<String, String> metadata = MapBinder.newMapBinder(binder(), String.class, String.class, RawParameters.class);
        metadata.addBinding("Mode").toInstance("Standalone");
        metadata.addBinding("User").toInstance("Admin");
        metadata.addBinding("ManualChat").toInstance("enabled");
        // Standalone constant for @DisabledState injection points; it is not part of the map.
        bindConstant().annotatedWith(DisabledState.class).to("disabled");

        install(new DeviceTypeModule());
        install(new OsInfoModule());
        install(new DeviceInfoModule());
        install(new ConnectionTypeModule());
    }


    @Provides
    @ResolvedParameters
    protected Map<String, String> provideMetadata(DefaultParamsFiller fillIn, @RawParameters Map<String, String> metadata) {
        // Unscoped, so the defaults are applied again for each injection.
        return fillIn.addDefaults(metadata);
    }


    @Provides
    @Singleton
    @ProtocolKeys
    protected Set<String> provideNames() {
        // Singleton, so every @ProtocolKeys injection shares the set returned by the first call.
        return ProtocolConstants.getActionNames();
    }

    /**
     * Binds the id source and adds the fixed OS entries, plus a DeviceType entry holding the id in
     * decimal, e.g. 7 becomes "7".
     */
    class DeviceTypeModule extends AbstractModule {

        /**
         * Private constructors on inner, non-static classes mean only ServiceModule can create
         * these modules.
         */
        private DeviceTypeModule() {
        }

        @Override
        protected void configure() {
            bind(Identifiable2.class).to(DefaultIdSource.class);

            MapBinder<String, String> metadata = MapBinder.newMapBinder(binder(), String.class, String.class, RawParameters.class);
            metadata.addBinding("OS").toInstance("Android");
            metadata.addBinding("OS.NAME").toInstance("Android");
        }

        @ProvidesIntoMap
        @StringMapKey("DeviceType")
        @RawParameters
        protected String deviceTypeValue(Identifiable2 id) {
            return Integer.toString(id.getId());
        }
    }

    class OsInfoModule extends AbstractModule {

        private OsInfoModule() {
        }

        @Override
        public void configure() {
        }

        /**
         * Each version entry parses the info again; indices 0 to 3 are read, so the parsed array
         * must have at least four entries or that entry's provider throws.
         */
        private int[] osVersionParts(SessionInfo info) {
            return VersionParser.parseVersion(info);
        }

        @ProvidesIntoMap
        @StringMapKey("OSVerMajor")
        @RawParameters
        protected String osVerMajorValue(SessionInfo info) {
            return Integer.toString(osVersionParts(info)[0]);
        }

        @ProvidesIntoMap
        @StringMapKey("OSVerMinor")
        @RawParameters
        protected String osVerMinorValue(SessionInfo info) {
            return Integer.toString(osVersionParts(info)[1]);
        }

        @ProvidesIntoMap
        @StringMapKey("OSVerBuild")
        @RawParameters
        protected String osVerBuildValue(SessionInfo info) {
            return Integer.toString(osVersionParts(info)[2]);
        }

        @ProvidesIntoMap
        @StringMapKey("OSVerBugFix")
        @RawParameters
        protected String osVerBugFixValue(SessionInfo info) {
            return Integer.toString(osVersionParts(info)[3]);
        }

        @ProvidesIntoMap
        @StringMapKey("OS.VER")
        @RawParameters
        protected String osVersionValue(SessionInfo info) {
            return info.getOsVersion();
        }

        @ProvidesIntoMap
        @StringMapKey("OS.BASEBANDNUMBER")
        @RawParameters
        protected String basebandValue(SessionInfo info) {
            // A null baseband version becomes "unknown". Guice rejects null from a provider that is
            // not marked @Nullable.
            String p = info.getBasebandVersion();
            if (p != null)
                return p;

            return "unknown";
        }

        @ProvidesIntoMap
        @StringMapKey("OS.BUILDNUMBER")
        @RawParameters
        protected String buildNumberValue(SessionInfo provider) {
            return provider.getOsVersion();
        }
    }

    class DeviceInfoModule extends AbstractModule {

        private DeviceInfoModule() {
        }

        @Override
        public void configure() {
        }

        /**
         * Unlike the baseband entry, these pass values through with no fallback, so a null from
         * SessionInfo fails when the map is built.
         */
        @ProvidesIntoMap
        @StringMapKey("DEVICE.MANUFACTURER")
        @RawParameters
        protected String manufacturerValue(SessionInfo info) {
            return info.getManufacturer();
        }

        @ProvidesIntoMap
        @StringMapKey("DEVICE.MODEL")
        @RawParameters
        protected String modelValue(SessionInfo info) {
            return info.getModel();
        }
    }

    class ConnectionTypeModule extends AbstractModule {

        private ConnectionTypeModule() {
        }

        @Override
        protected void configure() {
        }

        /**
         * Adds the label of the bound Labelled as the ConnectionType entry.
         */
        @ProvidesIntoMap
        @StringMapKey("ConnectionType")
        @RawParameters
        protected String connectionTypeValue(Labelled labelled) {
            return labelled.getLabel();
        }
    }
}
