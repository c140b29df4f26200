// Stand-in for Audience Network's Ad. LoadAdConfig serves as every ad type's load config and its
// builder (the SDK has a pair for each type); the project only chains their calls.
package com.facebook.ads;

public interface Ad {
    class LoadAdConfig<L extends AdListener> {
        L listener;

        public LoadAdConfig<L> withAdListener(L listener) {
            this.listener = listener;
            return this;
        }

        public LoadAdConfig<L> build() {
            return this;
        }
    }
}
