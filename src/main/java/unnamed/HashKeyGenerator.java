package unnamed;

public class HashKeyGenerator implements FileKeyGenerator {

    @Override
    public String generate(String url) {
        return String.valueOf(url.hashCode());
    }

}
