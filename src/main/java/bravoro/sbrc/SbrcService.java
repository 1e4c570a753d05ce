/*
 * Settings and request sink that SbrcManager forwards to once setService has installed it.
 */
package bravoro.sbrc;

/**
 * The phone-remote service as {@link SbrcManager} sees it: it takes the requests and the
 * settings.
 * 
 */
@SDKExported
public interface SbrcService extends RequestSender {
	void subscribe(int events);

	void setSwipeDistance(int distance);

	void setLongPressDuration(int duration);

	void setRightMenu(RightMenu menu);
}
