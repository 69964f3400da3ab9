package kotlinx.coroutines.internal;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class Oo0000 {
   public static final long o0OOOOoo(@NotNull String key, long defaultValue, long min, long max) {
      return O00O0O0.o0Oo0OO0(key, defaultValue, min, max);
   }

   public static final int o0Oo0OO0(@NotNull String key, int defaultValue, int min, int max) {
      return O00O0O0.oOOOoo(key, defaultValue, min, max);
   }

   public static long oO000O(String key, long defaultValue, long min, long max, int mask, Object marker) {
      return O00O0O0.ooooOoOO(key, defaultValue, min, max, mask, marker);
   }

   @Nullable
   public static final String oO0oOO0O(@NotNull String key) {
      return O0O00oo.o0Oo0OO0(key);
   }

   public static int oO0oOOo0(String key, int defaultValue, int min, int max, int mask, Object marker) {
      return O00O0O0.oO0oOO0O(key, defaultValue, min, max, mask, marker);
   }

   public static final int oOOOoo() {
      return O0O00oo.oOOOoo();
   }

   public static final boolean ooooOoOO(@NotNull String key, boolean defaultValue) {
      return O00O0O0.o0OOOOoo(key, defaultValue);
   }
}
