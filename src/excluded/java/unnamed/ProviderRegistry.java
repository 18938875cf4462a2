package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceConfigurationError;

/**
 * The provider list is built once, at class initialization, from a single fixed DefaultProvider.
 */
public abstract class ProviderRegistry {
    public static final List providers;

    static {
        Iterator iterator;
        try {
            iterator = Arrays.asList(new ProviderFactory[]{new DefaultProvider()}).iterator();
        } catch (Throwable e) {
            // A failure here surfaces as ServiceConfigurationError and aborts class
            // initialization.
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
        iterator.getClass();
        ProviderIterator providerIterator = new ProviderIterator(iterator);
        providers = SequenceUtils.toList(new ProviderSequence(providerIterator));
    }
}
