package app.alarm;

/**
 * setTargetVolume, increaseVolume, decreaseVolume, setLevel and reset change state; the rest are
 * queries.
 */
public interface AlertControls
{
  public boolean setTargetVolume();


  public boolean isPlaying();


  public boolean isMuted();


  public boolean decreaseVolume();


  public boolean increaseVolume();


  public int getValue();


  public void setLevel(int level);


  public int getMaxVolume();


  public void reset();
}
