// Stand-in for Realm (an in-memory store): Realm's own library needs Android's native library, which the JVM host cannot load.
package io.realm;

/** Realm's configuration under its short name; a_2 is its builder. */
public class v0_2 {
    final String name;
    final long schemaVersion;
    final RealmMigration migration;
    final byte[] encryptionKey;
    final boolean allowWritesOnUiThread;

    private v0_2(a_2 builder) {
        name = builder.name;
        schemaVersion = builder.schemaVersion;
        migration = builder.migration;
        encryptionKey = builder.encryptionKey;
        allowWritesOnUiThread = builder.allowWritesOnUiThread;
    }

    public static class a_2 {
        private String name = "default.realm";
        private long schemaVersion;
        private RealmMigration migration;
        private byte[] encryptionKey;
        private boolean allowWritesOnUiThread;

        /** name: configurations with one name share one store. */
        public a_2 i(String name) {
            this.name = name;
            return this;
        }

        /** schemaVersion */
        public a_2 j(long schemaVersion) {
            this.schemaVersion = schemaVersion;
            return this;
        }

        /** migration */
        public a_2 g(RealmMigration migration) {
            this.migration = migration;
            return this;
        }

        /** encryptionKey: kept; memory holds no file to encrypt. */
        public a_2 e(byte[] key) {
            this.encryptionKey = key;
            return this;
        }

        /** allowWritesOnUiThread */
        public a_2 b(boolean allow) {
            this.allowWritesOnUiThread = allow;
            return this;
        }

        /** build */
        public v0_2 c() {
            return new v0_2(this);
        }
    }
}
