package com.fenneza.core.ping;

import com.obsavo.operators.callbacks.ResponseCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Pomocnik określający najszybszy adres z podanej listy adresów.
 */
public class PingHelper {

	/**
	 * Callback udostępniający informacje o przebiegu
	 * pingowania.
	 */
	private final ResponseCallback<String> pingProgress;

	/**
	 * Konstruktor.
	 *
	 * @param pingProgress callback raportujący o przebiegu
	 *                     pingowania.
	 */
	public PingHelper(ResponseCallback<String> pingProgress) {
		this.pingProgress = pingProgress;
	}

	/**
	 * Pomocnicza metoda chcąca uzyskać informację o pingu
	 * dla zadanych serwerów (w kolejności z tablicy) aż do
	 * momentu odnotowania satysfakcjonującego wyniku (poniżej 80ms).
	 *
	 * @param servers tablica adresów serwerów
	 * @return mapa z wynikami pingowania
	 */
	public Map<String, Double> getServersPings(String... servers) {
		Map<String, Double> pingResults = new HashMap<>();

		// Servers are tried in array order; a reply under 80 ms stops the loop, so later servers
		// may be missing from the map.
		for(int i = 0; i < servers.length; i++) {
			double ping;

			try {
				ping = getServerPing(servers[i]);
				pingResults.put(servers[i], ping);
				pingProgress.onResponse(servers[i] + ":\n" + ping + " ms");
				// The one-second pause runs only after a result is reported; an interrupt lands in
				// the catch below and overwrites that server's result with Double.MAX_VALUE.
				Thread.sleep(1000);
			}
			catch (Exception e) {
				// Double.MAX_VALUE marks an unreachable server, so it sorts last when picking the
				// fastest.
				pingResults.put(servers[i], Double.MAX_VALUE);
				continue;
			}

			if(ping < 80) {
				break;
			}
		}

		return pingResults;
	}

	/**
	 * Metoda wykonująca ping dla wybranego serwera
	 * i zwracająca wynik w milisekundach.
	 *
	 * @param server adres serwera
	 */
	public Double getServerPing(String server) {
		try {
			return Double.parseDouble(Network.ping(server));
		}
		catch (Exception e) {
			// Any parse or network error yields Double.MAX_VALUE instead of throwing, matching the
			// failure marker above.
			return Double.MAX_VALUE;
		}
	}
}
