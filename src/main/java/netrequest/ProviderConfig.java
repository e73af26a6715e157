package netrequest;

/**
 * The root a request chain takes its encryption provider from; LazyProvider is the one kind.
 */
public interface ProviderConfig {
}
