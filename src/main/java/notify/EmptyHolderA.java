/*
 * Declares a final class with no fields or methods; it cannot be subclassed.
 */
package notify;

public final class EmptyHolderA {
	
}
