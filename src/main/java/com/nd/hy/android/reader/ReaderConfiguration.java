/*
 * Immutable holder for the plugin configuration path, built through ReaderConfigurationBuilder.
 */
package com.nd.hy.android.reader;

import java.io.Serializable;

public class ReaderConfiguration implements Serializable {

    private String mPluginPath ;

    protected ReaderConfiguration(ReaderConfigurationBuilder builder) {
        mPluginPath = builder.pluginPath;
    }

    public String getPluginPath() {
        return mPluginPath;
    }

    public static class ReaderConfigurationBuilder{

        /**
         * Default used when setPluginPath is never called; ReaderView.ReaderViewBuilder also
         * builds this default when it is given no configuration.
         */
        private String pluginPath = "reader_configuration.xml" ;

        public ReaderConfigurationBuilder setPluginPath(String pluginPath){
            this.pluginPath = pluginPath ;
            return this ;
        }

        public ReaderConfiguration build(){
            return new ReaderConfiguration(this);
        }
    }
}
