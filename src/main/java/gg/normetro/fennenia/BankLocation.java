/*
 * Bank spots, each known by the map region ids it spans; Ferox Enclave covers two regions.
 */
package gg.normetro.fennenia;

import java.util.List;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

@Getter
@RequiredArgsConstructor
public enum BankLocation
{
	FEROX_ENCLAVE(List.of(12344, 12600));

	private final List<Integer> regionIds;
}
