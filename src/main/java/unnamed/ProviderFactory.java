/*
 * Maps a type string to a Provider: the one recognised string yields DefaultProvider, anything
 * else FallbackProvider, and a null type throws.
 */
package unnamed;

import com.obraren.step_obraren.StringDecoder;

public class ProviderFactory {
    public static Provider createProvider(String type) {
        switch (type.hashCode()) {
            case 523476144:
                if (type.equals(StringDecoder.decode(""))) {
                    return new DefaultProvider();
                }
                break;
        }
        return new FallbackProvider();
    }


}
