package com.fenneza.core.ping;

import com.fenneza.core.models.response.ServerResponse;
import com.obsavo.operators.extractors.Extractor;

import java.util.List;

/**
 * Ekstraktor listy adresów serwera z
 * odpowiedzi pobranej z serwera po
 * wykonaniu zapytania.
 */
public class ServerAddressesExtractor implements Extractor<ServerResponse, List<ServerResponse.ServerAddress>> {

	@Override
	public List<ServerResponse.ServerAddress> from(ServerResponse servers) {
		// Returns the response's own list field as is, so it may be null.
		return servers.serverAddressList;
	}
}
