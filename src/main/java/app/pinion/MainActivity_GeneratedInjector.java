/*
 * Empty marker interface for MainActivity's injector; it declares no methods.
 */
package app.pinion;

public interface MainActivity_GeneratedInjector {
}
