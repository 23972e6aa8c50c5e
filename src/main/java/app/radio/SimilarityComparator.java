/*
 * Orders stations by how many of their linked genres appear in genreIds, most first: compare(A, B)
 * with A sharing 2 and B sharing 0 returns 0 - 2 = -2, so A comes first.
 */
package app.radio;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Puts the stations sharing the most of the given genres first. Stations sharing as many keep
 * their order (the sort is stable).
 */
public final class SimilarityComparator implements Comparator<RadioStation> {
	private final List<Integer> genreIds;
	private final Map<Integer, Integer> shared = new HashMap<>();

	public SimilarityComparator(List<Integer> genreIds) {
		this.genreIds = genreIds;
	}

	@Override
	public int compare(RadioStation first, RadioStation second) {
		return sharedGenres(second) - sharedGenres(first);
	}

	private int sharedGenres(RadioStation station) {
		// Counts are cached by station id, so each station's genres are queried once per
		// comparator.
		Integer count = shared.get(station.getId());
		if (count == null) {
			count = 0;
			for (Genre genre : Genre.companion.listLinkedToStation(station.getId())) {
				if (genreIds.contains(genre.getGenreId())) count++;
			}
			shared.put(station.getId(), count);
		}
		return count;
	}
}
