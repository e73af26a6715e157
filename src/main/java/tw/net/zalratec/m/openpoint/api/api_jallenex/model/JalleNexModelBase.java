/*
 * Empty abstract type with no members; only subclasses can be instantiated.
 */
package tw.net.zalratec.m.openpoint.api.api_jallenex.model;

public abstract class JalleNexModelBase {
}
