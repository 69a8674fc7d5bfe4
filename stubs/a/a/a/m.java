// Stand-in for the Amazon ad SDK's banner listener, which this project cannot fetch.
package a.a.a;

public interface m {

	void onClick(s banner);

	void onDismissScreen(s banner);

	void onFailedToReceiveAd(s banner);

	void onReceiveAd(s banner);
}
