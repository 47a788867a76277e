/*
 * Declares an empty marker class that one Tags$Companion constructor accepts and ignores.
 */
package coil.request;

public abstract class Tags$Companion$$ExternalSynthetic$IA0 {
}
