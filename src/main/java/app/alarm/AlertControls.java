package app.alarm;

/**
 * Only setLevel and reset change state; the rest are queries.
 */
public interface AlertControls
{
  public boolean isActive();


  public boolean isPlaying();


  public boolean isLocked();


  public boolean isVisible();


  public boolean isMuted();


  public int getValue();


  public void setLevel(int level);


  public int getMode();


  public void reset();
}
