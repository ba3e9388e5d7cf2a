package japperlib;

import com.elvalia.japperlib.data.combine.CombineMapper;

/**
 * What to load: the JSON type, the bundled asset, the remote file and how to merge the two.
 */
public final class JapperRequest<T, R> {

    private final Class<T> type;
    private final String assetPath;
    private final String remotePath;
    private final CombineMapper<T, R> combineMapper;

    private JapperRequest(Builder<T, R> builder) {
        this.type = builder.type;
        this.assetPath = builder.assetPath;
        this.remotePath = builder.remotePath;
        this.combineMapper = builder.combineMapper;
    }

    public Class<T> getType() {
        return type;
    }

    public String getAssetPath() {
        return assetPath;
    }

    public String getRemotePath() {
        return remotePath;
    }

    public CombineMapper<T, R> getCombineMapper() {
        return combineMapper;
    }

    public static final class Builder<T, R> {

        private final Class<T> type;
        private String assetPath;
        private String remotePath;
        private CombineMapper<T, R> combineMapper;

        public Builder(Class<T> type) {
            this.type = type;
        }

        public Builder<T, R> assetPath(String assetPath) {
            this.assetPath = assetPath;
            return this;
        }

        public Builder<T, R> remotePath(String remotePath) {
            this.remotePath = remotePath;
            return this;
        }

        /**
         * Fixes the result type from the mapper, so a builder made with a diamond gets it here.
         */
        @SuppressWarnings("unchecked")
        public <M> Builder<T, M> combineMapper(CombineMapper<T, M> combineMapper) {
            Builder<T, M> builder = (Builder<T, M>) this;
            builder.combineMapper = combineMapper;
            return builder;
        }

        public JapperRequest<T, R> build() {
            if (combineMapper == null) {
                throw new IllegalStateException("combineMapper is required");
            }
            return new JapperRequest<>(this);
        }
    }
}
