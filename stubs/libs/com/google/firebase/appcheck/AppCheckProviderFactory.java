// Stand-in for Firebase App Check's com.google.firebase.appcheck.AppCheckProviderFactory
// (firebase-appcheck; no registry here serves it): what FirebaseAppCheck installs. The stand-in's
// factories make no provider: nothing here asks for an App Check token.
package com.google.firebase.appcheck;

public interface AppCheckProviderFactory {}
