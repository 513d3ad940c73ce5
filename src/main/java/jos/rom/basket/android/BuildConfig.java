package jos.rom.basket.android;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
