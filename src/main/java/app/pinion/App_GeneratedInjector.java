/*
 * Empty marker interface for the application's injector; it declares no methods.
 */
package app.pinion;

public interface App_GeneratedInjector {
}
