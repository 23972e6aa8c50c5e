/*
 * Models one radio station row of the radio_sources table and converts it to and from the database
 * and an Android media session. A station gets its values in one of three ways: a constructor with
 * explicit values, the id constructor that reads one row through loadFromMap, or the companion's
 * findRadios, which turns each queried row into a station through the full constructor.
 * toContentValues writes the same columns back, storing flags as 1 or 0 and the update date as
 * text in the one pattern both readers parse. The companion also holds the query shortcuts, the
 * two ordering comparators and the built-in station list it saves through the repository.
 */
package app.radio;

import android.content.ContentValues;
import android.support.v4.media.MediaMetadataCompat;

import app.dialogs.TitleProvider;

import com.cylerex.skradio.MyApplication;

import db.RadioRepository;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import ads.AdBannerHelper;
import ads.AppUtils;
import ads.PrefsStore;

import kotlin.collections.CollectionsKt;

/**
 * The overrides of getTableName, getIdColumn, getId, setId and toContentValues tie the class to
 * the radio_sources table and its id_radio_source key, and getTitle fulfils TitleProvider. Column
 * names appear as string literals in several places here (toContentValues, loadFromMap, findRadios
 * and the similar-stations SQL), so renaming a column means changing each of them together.
 */
public final class RadioStation extends DbRecord implements TitleProvider {
	public static final int DEFAULT_FLAGS = 8;
	/**
	 * Backing field for the overridden getId and setId. The four short constructors pass 0, so a
	 * station built from them reports id 0 until setId is called; only the id constructor and
	 * findRadios put a real row id here.
	 */
	private int stationId;
	/**
	 * Low-quality stream address; toMediaMetadata uses it when asked for the non-high-quality
	 * stream. In the built-in list it often holds the same address as urlHq.
	 */
	private String urlLq;
	/**
	 * High-quality stream address, chosen by toMediaMetadata(true). Both URL fields may be null,
	 * as the name-only constructor leaves them unset.
	 */
	private String urlHq;
	private String website;
	/**
	 * Favourite flag, stored as 1 or 0 in the favourite column. Changing it through setFavourite
	 * also rewrites favouriteOrder and saves the row, while setFavouriteFlag changes only this
	 * field.
	 */
	private boolean favourite;
	private String name;
	private String description;
	private String news;
	private String newsLink;
	/**
	 * Plain stored number in listening_position; nothing in this class computes or interprets it
	 * beyond copying it to and from the table.
	 */
	private int listeningPosition;
	private boolean recommended;
	/**
	 * Sort key for recommended stations; getRecommendedPositionComparator orders by it ascending,
	 * so position 1 comes before position 4.
	 */
	private int recommendedPosition;
	/**
	 * Whether the user added this station; equals compares this flag together with the name, and
	 * getOwnStations and getNonOwnStations filter on its column.
	 */
	private boolean own;
	/**
	 * Sort key for favourites, ascending in both getFavouriteOrderComparator and
	 * getFavouriteStations. setFavourite puts 999 here when marking and 0 when unmarking.
	 */
	private int favouriteOrder;
	/**
	 * Identifier text stored in the uuid column; the five-argument constructor leaves it null, and
	 * readers accept a null value from the table.
	 */
	private String uuid;
	/**
	 * Logo flag. When true, toMediaMetadata adds a display icon URI built from this station; it is
	 * also the first sort key of the similar-stations query, so stations with a logo come first
	 * there.
	 */
	private boolean hasLogo;
	private boolean adFree;
	private boolean hideStream;
	private boolean approved;
	/**
	 * The true initializer matters only until a constructor or loadFromMap assigns the field. Only
	 * stations with is_recommendable = 1 in the table can be returned by getSimilarStations.
	 */
	private boolean recommendable = true;
	/**
	 * In-memory genre list, empty until setGenres replaces it. It is not written by
	 * toContentValues and not filled by loadFromMap, findRadios, loadGenres or getGenreRecords, so
	 * it reflects only what a caller has set.
	 */
	private List genres = CollectionsKt.emptyList();
	/**
	 * Time of the last update; null is allowed and is stored as SQL NULL. The text form uses the
	 * pattern yyyy-MM-dd HH:mm:ss in the device's default locale, both when written and when
	 * parsed back.
	 */
	private Date lastUpdated;

	/**
	 * Single shared Companion instance through which callers reach the query helpers, comparators
	 * and default station list.
	 */
	public static final Companion companion = new Companion(null);

	/**
	 * Builds a complete catalogue entry: name, both stream URLs, website, uuid and logo flag.
	 * Everything else takes defaults: id 0, no description or news, positions 0, favourite,
	 * recommended, own, ad-free, hidden and approved false, recommendable true and no update date.
	 */
	public RadioStation(String name, String urlLq, String urlHq, String website, String uuid, boolean hasLogo) {
		this(0, name, urlLq, urlHq, website, null, null, null, 0, false, false, 0, false, 0, uuid, hasLogo, false, false, false, true, null);
	}

	/**
	 * Name-only station with no URLs or website, uuid taken from AdBannerHelper.getEmptyText,
	 * every flag false except recommendable, and id 0.
	 */
	public RadioStation(String name) {
		this(0, name, null, null, null, null, null, null, 0, false, false, 0, false, 0, AdBannerHelper.INSTANCE.getEmptyText(StringCompanionObject.INSTANCE), false, false, false, false, true, null);
	}

	/**
	 * Station with explicit URLs, website and own flag, for example one the user enters; uuid
	 * stays null and hasLogo false, so toMediaMetadata gives it no display icon.
	 */
	public RadioStation(String name, String urlLq, String urlHq, String website, boolean own) {
		this(0, name, urlLq, urlHq, website, null, null, null, 0, false, false, 0, own, 0, null, false, false, false, false, true, null);
	}

	/**
	 * Station carrying the recommendation data: recommended flag and position, uuid, logo,
	 * ad-free, hidden-stream, approved and recommendable flags. Favourite, own and the order
	 * fields stay at false or 0, and id is 0.
	 */
	public RadioStation(String name, String urlLq, String urlHq, String website, boolean recommended, int recommendedPosition, String uuid, boolean hasLogo, boolean adFree, boolean hideStream, boolean approved, boolean recommendable) {
		this(0, name, urlLq, urlHq, website, null, null, null, 0, false, recommended, recommendedPosition, false, 0, uuid, hasLogo, adFree, hideStream, approved, recommendable, null);
	}

	/**
	 * Public entry used by findRadios, which passes a null marker. The marker is ignored; the call
	 * simply forwards every value to the private full constructor.
	 */
	public RadioStation(int id, String name, String urlLq, String urlHq, String website, String description, String news, String newsLink, int listeningPosition, boolean favourite, boolean recommended, int recommendedPosition, boolean own, int favouriteOrder, String uuid, boolean hasLogo, boolean adFree, boolean hideStream, boolean approved, boolean recommendable, Date lastUpdated, DefaultConstructorMarker marker) {
		this(id, name, urlLq, urlHq, website, description, news, newsLink, listeningPosition, favourite, recommended, recommendedPosition, own, favouriteOrder, uuid, hasLogo, adFree, hideStream, approved, recommendable, lastUpdated);
	}

	/**
	 * The five delegating constructors all end here; the id constructor does not. setId goes
	 * through the overridden setter, so the id lands in stationId. genres is not a parameter and
	 * keeps its empty-list initializer.
	 */
	private RadioStation(int id, String name, String urlLq, String urlHq, String website, String description, String news, String newsLink, int listeningPosition, boolean favourite, boolean recommended, int recommendedPosition, boolean own, int favouriteOrder, String uuid, boolean hasLogo, boolean adFree, boolean hideStream, boolean approved, boolean recommendable, Date lastUpdated) {
		setId(id);
		this.urlLq = urlLq;
		this.urlHq = urlHq;
		this.website = website;
		this.name = name;
		this.description = description;
		this.news = news;
		this.newsLink = newsLink;
		this.listeningPosition = listeningPosition;
		this.favourite = favourite;
		this.recommended = recommended;
		this.recommendedPosition = recommendedPosition;
		this.own = own;
		this.favouriteOrder = favouriteOrder;
		this.uuid = uuid;
		this.hasLogo = hasLogo;
		this.adFree = adFree;
		this.hideStream = hideStream;
		this.approved = approved;
		this.recommendable = recommendable;
		this.lastUpdated = lastUpdated;
	}

	/**
	 * Builds a station from its stored row. Field initializers run before this body, so
	 * recommendable starts true and genres empty; loadFromMap then overwrites each persisted
	 * field. The id is set first because loadFromMap hands this record to the repository's
	 * loadRow. Any failure during the load, such as a missing numeric column, leaves the
	 * constructor as an unchecked throw.
	 */
	public RadioStation(int id) {
		setId(id);
		loadFromMap();
	}

	/**
	 * Asks Tag.companion.listByStation on each call, passing this station's id; nothing is cached
	 * on the station, so repeated calls repeat the query.
	 */
	public final List loadTags() {
		return Tag.companion.listByStation(getId());
	}

	/**
	 * Queries genres for this station's id through Genre.companion.listByStation. The result is
	 * returned only; the genres field is not updated by it.
	 */
	public final List<Genre> loadGenres() {
		return Genre.companion.listByStation(getId());
	}

	@Override
	public String getTitle() {
		// Joins the normalized name and the simple host derived from the website, in that order,
		// both produced by AppUtils.
		return AppUtils.instance.normalizeName(name) + AppUtils.instance.toSimpleHost(website);
	}

	/**
	 * Differs from loadTags only in the Tag.companion query it calls (listLinkedToStation instead
	 * of listByStation); both key on this station's id.
	 */
	public final List<Tag> loadTagsOf() {
		return Tag.companion.listLinkedToStation(getId());
	}

	// Up to ten recommendable stations sharing at least one genre with this one.
	public final List<RadioStation> getSimilarStations() {
		// Uses getGenreRecords, the listLinkedToStation query, not loadGenres; the similarity
		// search depends on that link query.
		List<Genre> genreRecords = getGenreRecords();

		// collectionSizeOrDefault returns the size of a Collection and 10 otherwise; it only sizes
		// the ArrayList and does not limit how many ids are collected.
		List<Integer> genreIds = new ArrayList<Integer>(CollectionsKt.collectionSizeOrDefault(genreRecords, 10));

		// Collects the id of each linked genre in list order; a genre linked twice would appear
		// twice, which an SQL IN list tolerates.
		for (Object obj : genreRecords) {
			Genre genre = (Genre)obj;
			genreIds.add(genre.getGenreId());
		}

		// With no genres no station can share one, so the query is skipped and an empty list is
		// returned.
		if (!genreIds.isEmpty()) {

			// Only this station's own id is bound through the ? placeholder; the genre ids are
			// integers written straight into the SQL text. The EXISTS subquery joins radio_sources
			// with radio_genres and keeps an outer row when one of its genres is in the list.
			// joinToString is called with separator ",", empty prefix and postfix and limit -1, so
			// no truncation marker appears. Example: genre ids 3 and 7 give the fragment
			// rg2.id_genre IN (3,7)).
			String where = "radio_sources.id_radio_source != ? AND radio_sources.is_recommendable = 1 AND EXISTS (SELECT 1 FROM radio_sources r2 JOIN radio_genres rg2 ON r2.id_radio_source = rg2.id_radio_source WHERE radio_sources.id_radio_source = r2.id_radio_source AND rg2.id_genre IN ("
			+ CollectionsKt.joinToString(genreIds, ",", "", "", -1, "...", null) + "))";

		// Runs the distinct query ordered by logo first, then recommended, then name, re-sorts the
		// rows with a SimilarityComparator built from the genre ids, and keeps the first ten.
		// Kotlin's sortedWith is stable, so stations the comparator ranks equal keep the SQL
		// order. Fewer than ten matches return fewer stations.
		return CollectionsKt.take(CollectionsKt.sortedWith(companion.findRadios(where, new String[]{String.valueOf(getId())}, "has_logo DESC, recommended DESC, name COLLATE UNICODE ASC", true), new SimilarityComparator(genreIds)), 10);
		} else {
			return CollectionsKt.emptyList();
		}

	}

	public final MediaMetadataCompat toMediaMetadata(boolean hi_quality) {
		// The string keys are the values of the MediaMetadataCompat METADATA_KEY constants for
		// media id, title, media URI and display icon URI. The media id is the numeric id followed
		// by the text from AdBannerHelper.getEmptyText. The hi_quality flag picks urlHq or urlLq,
		// and the icon URI is set only when hasLogo is true, otherwise the key gets null.
		MediaMetadataCompat build = new MediaMetadataCompat.Builder()
		.putString("android.media.metadata.MEDIA_ID", getId()+ AdBannerHelper.INSTANCE.getEmptyText(StringCompanionObject.INSTANCE))
		.putString("android.media.metadata.TITLE", name)
		.putString("android.media.metadata.MEDIA_URI", hi_quality ? urlHq : urlLq)
		.putString("android.media.metadata.DISPLAY_ICON_URI", hasLogo?AppUtils.instance.logoUrl(this):null)
		.build();
		// Throws a NullPointerException if build() ever returned null, so callers can treat the
		// result as non-null.
		Intrinsics.checkNotNullExpressionValue(build, "build(...)");
		return build;
	}

	/**
	 * Reads stationId; every id use in this class, from the tag and genre queries to the media id
	 * and similar-stations exclusion, goes through this getter.
	 */
	@Override
	public int getId() {

			return this.stationId;

	}

	/**
	 * Writes stationId; the constructors call it rather than assigning the field, so an override
	 * in a subclass would also see the constructor's id.
	 */
	@Override
	public void setId(int i) {
		this.stationId = i;
	}

	@Override
	public ContentValues toContentValues() {
		// The keys must match the column names that loadFromMap and findRadios read. The id column
		// is not written here, and neither is the genres list.
		ContentValues contentValues = new ContentValues();
		contentValues.put("name", name);
		contentValues.put("url_hq", urlHq);
		contentValues.put("url_lq", urlLq);
		contentValues.put("website", website);
		// Flags are stored as Integer 1 or 0; the readers treat only the value 1 as true, so the
		// round trip preserves each flag.
		contentValues.put("favourite", Integer.valueOf(favourite ? 1 : 0));
		contentValues.put("description", description);
		contentValues.put("news", news);
		contentValues.put("news_link", newsLink);
		contentValues.put("listening_position", Integer.valueOf(listeningPosition));
		contentValues.put("recommended", Integer.valueOf(recommended ? 1 : 0));
		contentValues.put("recommended_position", Integer.valueOf(recommendedPosition));
		contentValues.put("is_own", Integer.valueOf(own ? 1 : 0));
		contentValues.put("favourite_order", Integer.valueOf(favouriteOrder));
		contentValues.put("uuid", uuid);
		contentValues.put("has_logo", Integer.valueOf(hasLogo ? 1 : 0));
		contentValues.put("is_ad_free", Integer.valueOf(this.adFree ? 1 : 0));
		contentValues.put("is_hide_stream", Integer.valueOf(this.hideStream ? 1 : 0));
		contentValues.put("is_approved", Integer.valueOf(this.approved ? 1 : 0));
		contentValues.put("is_recommendable", Integer.valueOf(recommendable ? 1 : 0));
		// Writes the date with the same pattern the readers parse, so a stored value such as
		// 2020-01-31 08:05:00 reads back to the same instant in the device's time zone.
		if (this.lastUpdated != null) {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
			Date date = this.lastUpdated;
			Intrinsics.checkNotNull(date);
			contentValues.put("date_last_updated", simpleDateFormat.format(date));
		} else {
			// An explicit NULL makes an update clear a previously stored date; leaving the key out
			// would keep the old value in the row.
			contentValues.putNull("date_last_updated");
		}
		return contentValues;
	}

	@Override
	public String getIdColumn() {
		// Primary key column name, matching the id_radio_source literal used when findRadios reads
		// a row and in the similar-stations SQL.
		return "id_radio_source";
	}

	@Override
	public String getTableName() {
		// Table name, the same literal findRadios queries and the similar-stations SQL uses as its
		// outer table.
		return "radio_sources";
	}

	@Override
	public String toString() {
		// Returns the name as-is; a station whose name is null makes this throw a
		// NullPointerException rather than return null.
		String str = name;
		Intrinsics.checkNotNull(str);
		return str;
	}

	@Override
	public boolean equals(Object o) {
		// Two stations count as equal when their own flags match and their names are equal; id,
		// URLs and uuid are ignored, so an own and a catalogue station with one name stay
		// distinct.
		RadioStation other = (RadioStation) o;
		Intrinsics.checkNotNull(other);
		return other.own == own && Intrinsics.areEqual(other.name, name);
	}


	public final List getGenreRecords() {
		// Runs the listLinkedToStation query on each call and returns its raw list;
		// getSimilarStations casts each element to Genre.
		return Genre.companion.listLinkedToStation(getId());
	}

	public final String getName() {
		return this.name;
	}

	public final String getDescription() {
		return this.description;
	}

	public final String getNews() {
		return this.news;
	}

	public final String getNewsLink() {
		return this.newsLink;
	}

	public final int getListeningPosition() {
		return this.listeningPosition;
	}

	public final String getUrlHq() {
		return urlHq;
	}
	public final String getUrlLq() {

		return this.urlLq;

	}
	public final String getWebsite() {
		return this.website;
	}

	public final List getGenres() {
		// Returns the in-memory list set by setGenres, or the initial empty list; it does not
		// query the database.
		return this.genres;
	}

	public final void setGenres(List list) {
		// Null is rejected with a Kotlin null-check exception, so the field keeps its non-null
		// invariant and getGenres never returns null.
		Intrinsics.checkNotNullParameter(list, "<set-?>");
		this.genres = list;
	}

	/**
	 * Reads the row for this station's id and overwrites each persisted field. Text columns may be
	 * null; numeric and flag columns must be present and parseable, and any failure is rethrown
	 * unchanged.
	 */
	protected void loadFromMap() {
		try {
			// loadRow returns a map from column name to value; the casts below expect each present
			// value to be a String.
			HashMap rowMap = MyApplication.Companion.getRepository().loadRow(this);
			// Text columns are taken as-is, so a NULL column leaves the field null.
			this.urlLq = (String)rowMap.get("url_lq");
			this.urlHq = (String)rowMap.get("url_hq");
			this.website = (String)rowMap.get("website");
			this.name = (String)rowMap.get("name");
			this.description = (String)rowMap.get("description");
			this.news = (String)rowMap.get("news");
			this.newsLink = (String)rowMap.get("news_link");
			// Numeric columns: a missing value fails the null check, and text such as "12" parses
			// to 12 while non-numeric text raises a NumberFormatException.
			Object listeningPositionValue = rowMap.get("listening_position");
			Intrinsics.checkNotNull(listeningPositionValue);
			this.listeningPosition = Integer.parseInt((String)listeningPositionValue);
			Object favouriteValue = rowMap.get("favourite");
			Intrinsics.checkNotNull(favouriteValue);

			// A flag is true only for the value 1: "1" gives true, while "0" or "2" both give
			// false.
			this.favourite = 1 == Integer.parseInt((String)favouriteValue);

			Object recommendedValue = rowMap.get("recommended");
			Intrinsics.checkNotNull(recommendedValue);
			this.recommended = 1 == Integer.parseInt((String)recommendedValue);
			Object recommendedPositionValue = rowMap.get("recommended_position");
			Intrinsics.checkNotNull(recommendedPositionValue);
			this.recommendedPosition = Integer.parseInt((String)recommendedPositionValue);
			Object ownValue = rowMap.get("is_own");
			Intrinsics.checkNotNull(ownValue);

			this.own = 1 == Integer.parseInt((String)ownValue);

			Object favouriteOrderValue = rowMap.get("favourite_order");
			Intrinsics.checkNotNull(favouriteOrderValue);
			this.favouriteOrder = Integer.parseInt((String)favouriteOrderValue);
			this.uuid = (String)rowMap.get("uuid");
			Object hasLogoValue = rowMap.get("has_logo");
			Intrinsics.checkNotNull(hasLogoValue);

			this.hasLogo = 1 == Integer.parseInt((String)hasLogoValue);

			Object adFreeValue = rowMap.get("is_ad_free");
			Intrinsics.checkNotNull(adFreeValue);
			this.adFree = 1 == Integer.parseInt((String)adFreeValue);
			Object hideStreamValue = rowMap.get("is_hide_stream");
			Intrinsics.checkNotNull(hideStreamValue);
			this.hideStream = 1 == Integer.parseInt((String)hideStreamValue);
			Object approvedValue = rowMap.get("is_approved");
			Intrinsics.checkNotNull(approvedValue);

			this.approved = 1 == Integer.parseInt((String)approvedValue);

			Object recommendableValue = rowMap.get("is_recommendable");
			Intrinsics.checkNotNull(recommendableValue);

			this.recommendable = 1 == Integer.parseInt((String)recommendableValue);

			// The date column is optional; text that does not match yyyy-MM-dd HH:mm:ss, for
			// example a date without a time part, makes parse throw a ParseException, which leaves
			// through the catch below.
			String lastUpdatedText = (String) rowMap.get("date_last_updated");
			this.lastUpdated = lastUpdatedText != null ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(lastUpdatedText) : (Date) null;
		} catch (Throwable thrown) {
			// Throws the original throwable again, checked ones included, without wrapping it, so
			// callers see the real exception type.
			throw sneakyThrow(thrown);
		}

	}

	public final int getRecommendedPosition() {
		// Read by compareByRecommendedPosition; lower values sort first.
		return this.recommendedPosition;
	}

	public final String getUuid() {
		return uuid;
	}

	public final int getFavouriteOrder() {
		// Read by compareByFavouriteOrder; setFavourite puts 0 or 999 here.
		return this.favouriteOrder;
	}

	public final Date getLastUpdated() {
		// May be null when the row had no date or none was set.
		return this.lastUpdated;
	}

	public final boolean hasLogo() {

		return this.hasLogo;

	}

	public final boolean isAdFree() {
		return this.adFree;
	}

	public final boolean isApproved() {
		return this.approved;
	}

	public final boolean isFavourite() {
		return this.favourite;
	}

	public final boolean isHideStream() {
		return this.hideStream;
	}

	public final boolean isOwn() {

		// Part of the equality test together with the name.
		return this.own;

	}

	public final boolean isRecommended() {
		return this.recommended;
	}

	public final void setDescription(String str) {
		// Changes memory only; like every setter except setFavourite, it does not save the row.
		this.description = str;
	}

	/**
	 * Marks or unmarks and saves at once through the repository's update. Marking sets
	 * favouriteOrder to 999, so a newly marked station sorts after stations with smaller orders;
	 * unmarking sets it back to 0. Example: setFavourite(true) leaves favourite true and
	 * favouriteOrder 999 before the update call.
	 */
	public final void setFavourite(boolean flag) {
		this.favourite = flag;
		this.favouriteOrder = !flag ? 0 : 999;
		MyApplication.Companion.getRepository().update(this);
	}

	public final void setFavouriteFlag(boolean flag) {
		// Changes the flag alone: favouriteOrder stays as it was and nothing is saved, unlike
		// setFavourite.
		this.favourite = flag;
	}

	public final void setFavouriteOrder(int order) {
		// Memory only; a reordered favourites list takes effect in the table only when the row is
		// saved elsewhere.
		this.favouriteOrder = order;
	}

	public final void setHasLogo(boolean hashlogo) {
		// Affects toMediaMetadata immediately, but the table only after the row is saved.
		this.hasLogo = hashlogo;
	}

	public final void setHideStream(boolean hide) {
		this.hideStream = hide;
	}

	public final void setListeningPosition(int position) {
		// Memory only; the value is saved with the rest of the row by toContentValues.
		this.listeningPosition = position;
	}

	public final void setName(String str) {
		// Memory only; it also changes toString, getTitle and which stations this one equals.
		this.name = str;
	}

	public final void setNews(String str) {
		this.news = str;
	}

	public final void setNewsLink(String str) {
		this.newsLink = str;
	}

	public final void setRecommended(boolean flag) {
		// Memory only; getRecommendedStations reads the stored column, so it sees the change only
		// after a save.
		this.recommended = flag;
	}

	public final void setUrlHq(String hq) {
		// Memory only; a later toMediaMetadata(true) call already uses the new address.
		this.urlHq = hq;
	}

	public final void setUrlLq(String str) {
		this.urlLq = str;
	}

	public final void setUuid(String uuid) {
		// Memory only; null is accepted and is stored as NULL.
		this.uuid = uuid;
	}

	public final void setWebsite(String str) {
		this.website = str;
	}

	public final void setRecommendable(boolean isRecommendable) {
		// Memory only; getSimilarStations filters on the stored is_recommendable column, not on
		// this field.
		this.recommendable = isRecommendable;
	}

	public final boolean isRecommendable() {

		return this.recommendable;

	}

	public final void setAdFree(boolean flag) {
		this.adFree = flag;
	}

	public final void setApproved(boolean flag) {
		this.approved = flag;
	}

	public final void setLastUpdated(Date date) {
		// Memory only; null is accepted and toContentValues then writes SQL NULL.
		this.lastUpdated = date;
	}

	public final void setRecommendedPosition(int position) {
		// Memory only; the recommended-position comparator sees the new value at once.
		this.recommendedPosition = position;
	}

	// Rethrows checked exceptions without declaring them.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is unchecked and erased at run time, so the original throwable leaves
		// unchanged. The RuntimeException return type is never produced; it lets a caller write
		// throw sneakyThrow(...) so the compiler knows the path ends there.
		throw (T) thrown;
	}

	/**
	 * Static helpers: list queries over radio_sources, ordering comparators and the built-in
	 * catalogue. It reaches the database through MyApplication's repository.
	 */
	public static final class Companion {

		/**
		 * The marker is ignored; it only forwards to the private no-argument constructor used for
		 * the single companion field.
		 */
		public Companion(DefaultConstructorMarker marker) {
			this();
		}

		private Companion() {
		}

		public final List getAllStations() {
			// Passes no filter, no arguments and no distinct flag, ordering the rows by name.
			return findRadios(null, null, "name", false);
		}

		public final List getDefaultStations() {
			// Builds the built-in catalogue in memory with the six-argument constructor, so each
			// entry gets id 0, own false, recommendable true and no flags set beyond its logo
			// flag, then saves the whole list through the repository.
			ArrayList list = new ArrayList();
			// Each entry gives name, low-quality URL, high-quality URL, website, uuid and logo
			// flag, in that order. Most entries repeat one address for both URLs.
			list.add(new RadioStation("Active Radio", "http://active96-naxinacional.streaming.rs:8555/;", "http://active96-naxinacional.streaming.rs:8555/;", "http://www.radioactive.rs/", "c04255e9-93b7-4529-a3fd-73639d42d253", false));
			list.add(new RadioStation("Ami Naxi Radio", "http://185.119.88.88:8005/;", "http://185.119.88.88:8005/;", "http://www.amiradio.rs", "f2bd444a-0b2e-46b3-bfb4-5fb03d081e85", false));
			list.add(new RadioStation("Antena Radio", "http://antenaradio.org:4550/;", "http://antenaradio.org:4550/;", "http://antenaradio.rs", "2497e68d-da52-4e85-8b14-ec35d2a624ca", false));
			list.add(new RadioStation("Antena Radio Kruševac", "http://antenaradio.org:4560/;", "http://antenaradio.org:4560/;", "http://www.antenaradio.rs/", "2a0552f5-ffe2-404b-a565-992aeaa27857", false));
			list.add(new RadioStation("Banker Radio", "http://banker96-naxinacional.streaming.rs:8540/;", "http://banker96-naxinacional.streaming.rs:8540/;", "https://radiobanker.rs", "11991a39-a6db-457e-8bb4-dd0fee4a4551", false));
			list.add(new RadioStation("BB Radio Sombor", "https://mhpanel.mediahosting025.com/radio/8383/;/stream", "https://mhpanel.mediahosting025.com/radio/8383/;/stream", "http://www.bbradio.rs/", "f6345534-ff87-4e55-a4af-38e3a5fa779c", false));
			list.add(new RadioStation("BELGRADE Remix Radio", "https://centova.dukahosting.com/proxy/nxsradio/stream?1648451742216", "https://centova.dukahosting.com/proxy/nxsradio/stream?1648451742216", "http://www.nxsradio.net", "68962358-9109-4498-81b1-15e432f8501f", false));
			list.add(new RadioStation("Boemi Radio", "https://radio.dukahosting.com/8144/stream", "https://radio.dukahosting.com/8144/stream", "http://www.smboemi.com/radio", "56bcda4f-fe25-4062-83b0-8f791183f55d", false));
			list.add(new RadioStation("Boom 93", "https://radio.boom93.com/;stream/1", "https://radio.boom93.com/;stream/1", "https://boom93.com", "ebffa6c4-4c64-44d9-9deb-90c0f5c7daa0", false));
			list.add(new RadioStation("Bravo FM", "http://streaming.orion.rs:8030/;", "http://streaming.orion.rs:8030/;", "http://www.bravofm.net/", "992e8112-1600-4c9e-b5dd-1f9a573d1f51", false));
			list.add(new RadioStation("Buca Radio", "http://live.bucaradio.com:8080/;", "http://live.bucaradio.com:8080/;", "http://bucaradio.com", "efd677c4-4d28-4c3a-a039-f71405d1abbb", false));
			list.add(new RadioStation("Bum Bum Radio", "http://bumbum-stream.netlogic.rs:8000/;", "http://bumbum-stream.netlogic.rs:8000/;", "http://bumbumradio.rs/", "caa5b987-8d1d-4355-a92e-bf95b4fcaa96", false));
			list.add(new RadioStation("Bum Radio", "http://217.24.17.31:8102/;", "http://217.24.17.31:8102/;", "http://bumradio.net", "ba6dd66c-da5d-4a72-97f1-a7c91f4a2bce", false));
			list.add(new RadioStation("Čivijaš Radio Šabac", "https://media.srb-streaming.com:9078/stream", "https://media.srb-streaming.com:9078/stream", "https://civijasradio.com", "546f3d83-ffcb-4ba3-bd6b-d3c9d7012659", false));
			// The two URLs differ here, so toMediaMetadata(true) and toMediaMetadata(false) play
			// different streams for this entry.
			list.add(new RadioStation("COOL Radio", "http://live.coolradio.rs/cool64", "http://live.coolradio.rs/cool128", "http://www.coolradio.rs/", "1cac5a6b-20b3-43ce-b56c-71ab0211234d", false));
			list.add(new RadioStation("Delfin Radio Prokuplje", "http://s3.voscast.com:9210/;", "http://s3.voscast.com:9210/;", "https://www.delfinradio.rs/", "5495cc7d-9938-40b0-8d45-dca2e46c1454", false));
			list.add(new RadioStation("Delta Radio", "https://radio.dukahosting.com:7015/stream?type=http&nocache=39", "https://radio.dukahosting.com:7015/stream?type=http&nocache=39", "http://rtvrtd.yunethosting.rs/delta/", "191747e9-3db4-4d5d-a013-64c1c352b1a8", false));
			// Another entry with distinct low- and high-quality URLs.
			list.add(new RadioStation("Discoteca+", "https://discotecaplus.infotechna.net/radio/8000/radio96.mp3", "https://discotecaplus.infotechna.net/radio/8000/radio.mp3", "https://www.dance.rs/radio.html", "75256c98-8d76-4edc-9340-2db56fa279f1", false));
			list.add(new RadioStation("ĐORĐE BALAŠEVIĆ RADIO", "https://stream-150.zeno.fm/tsscn2wtzc9uv", "https://stream-150.zeno.fm/tsscn2wtzc9uv", "https://zeno.fm/radio/djordje-balasevic/", "a36333b2-9a89-4d5e-ba09-c5f64b08c3f0", false));
			list.add(new RadioStation("Egeta Radio 1 - Vlaška Muzika", "https://node-30.zeno.fm/1txhmy0ex98uv", "https://node-30.zeno.fm/1txhmy0ex98uv", "http://egetaradiobrzapalanka.weebly.com/", "ac67ee06-7160-449a-a0a5-8eba90a68ba5", false));
			list.add(new RadioStation("Egeta Radio 2 - Folk Music", "https://node-26.zeno.fm/5qbsty0ex98uv", "https://node-26.zeno.fm/5qbsty0ex98uv", "http://egetaradiobrzapalanka.weebly.com/", "c085888a-5721-4d8b-a4f7-d978baf79ca1", false));
			list.add(new RadioStation("Egeta Radio 3 - Dance Music", "https://node-13.zeno.fm/3sf7hz0ex98uv", "https://node-13.zeno.fm/3sf7hz0ex98uv", "http://egetaradiobrzapalanka.weebly.com/", "91527004-bde6-47b9-8826-bbe0e510f215", false));
			list.add(new RadioStation("Fan Radio Bajina Bašta", "http://stream.fanradio.info:9000/;", "http://stream.fanradio.info:9000/;", "http://radio-fan.org", "59807bfe-16d6-4f9e-98b7-d5c596ed6b4b", false));
			list.add(new RadioStation("Folk Radio Beograd", "https://folkbgd.radioca.st/streams/320kbps", "https://folkbgd.radioca.st/streams/320kbps", "https://folkbgd.radioca.st", "2446eb17-cd65-4e90-9b97-8fef7547e569", false));
			list.add(new RadioStation("Hit FM Roadstar", "http://streaming.hitfm.rs:8000/hit", "http://streaming.hitfm.rs:8000/hit", "https://hitfm.rs", "865e6355-42ec-45f0-8523-762542278539", false));
			list.add(new RadioStation("Humanitarni Radio", "http://88.198.233.68:2125/;", "http://88.198.233.68:2125/;", "https://humanitarniradio.com", "b97ccde0-e49c-4851-b1f9-b232697906c6", false));
			list.add(new RadioStation("iFM Music Radio", "http://91.228.254.72:8000/;", "http://91.228.254.72:8000/;", "http://www.ifmradio.rs", "014af01e-4e3c-4a58-ac2f-b17fa76904a4", false));
			list.add(new RadioStation("iFM Narodni Radio", "http://91.228.254.72:7000/;", "http://91.228.254.72:7000/;", "http://www.ifmradio.rs", "6943d5ca-3cef-4efb-ac60-d8c1b681b50c", false));
			list.add(new RadioStation("Impuls Radio", "http://impulsradio.hallsys.net:8010/;", "http://impulsradio.hallsys.net:8010/;", "http://www.radioimpuls.rs", "2f0958da-a699-48cd-98b2-9290b62f27c5", false));
			list.add(new RadioStation("Jack Folk Radio", "http://185.105.4.53:401/;", "http://185.105.4.53:401/;", "http://jackfolkradio.weebly.com/", "e952d0dd-f8a1-473d-aa36-93c1094131cd", false));
			list.add(new RadioStation("Jack Radio Varvarin", "http://162.210.192.98:38110/;", "http://162.210.192.98:38110/;", "https://jackradiovarvarin.radio12345.com", "7bfeeff4-8dfe-469c-b2df-47250d523af4", false));
			list.add(new RadioStation("Južni Vetar", "https://securestreams4.autopo.st:1595/;", "https://securestreams4.autopo.st:1595/;", "http://www.juznivetar.net/", "00ae03bf-9293-460f-8c55-4bab3d741aa0", false));
			list.add(new RadioStation("Kragujevac Plaza Radio", "http://109.206.96.18:8020/;", "http://109.206.96.18:8020/;", "https://www.naxi.rs", "61b30664-c24d-4699-a103-bd5216708c03", false));
			list.add(new RadioStation("Kum Radio", "https://media.srb-streaming.com/stream/kum-radio", "https://media.srb-streaming.com/stream/kum-radio", "http://www.kumradio.com", "3d363315-16b5-428e-811f-9b0e7ce19480", false));
			list.add(new RadioStation("Laguna Radio", "https://live.radiolaguna.rs/laguna", "https://live.radiolaguna.rs/laguna", "https://radiolaguna.rs", "5fd7c674-f8b3-4e49-8fcd-916cd3dd1190", false));
			list.add(new RadioStation("Lotel Radio", "https://s1.skeletor.rs/lotel", "https://s1.skeletor.rs/lotel", "http://www.lotel.rs", "ea974b9c-1654-4270-be0e-d5dab5eb9991", false));
			list.add(new RadioStation("LovaLova Radio", "https://stream.iradio.pro/proxy/lovalovaradio?mp=/stream", "https://stream.iradio.pro/proxy/lovalovaradio?mp=/stream", "https://www.lovalova.rs/", "ed8faf4c-ad9a-4788-a97f-237417dce402", false));
			list.add(new RadioStation("Lux Naxi Radio", "https://lux-naxinacional.streaming.rs:8607/;", "https://lux-naxinacional.streaming.rs:8607/;", "https://www.luxradio.net", "755cd9de-0b9b-4d47-82f2-49f5becdadeb", false));
			list.add(new RadioStation("MAX FM Radio", "http://85.25.73.243:9840/;", "http://85.25.73.243:9840/;", "http://www.maxfm.rs", "f37488fd-1f9d-44f0-8a04-eb07646b87a0", false));
			list.add(new RadioStation("Moj Radio", "http://eu4.fastcast4u.com:5692/;", "http://eu4.fastcast4u.com:5692/;", "https://www.mojradio.net/", "d226b8df-3222-44ef-ac10-ead48a1fb901", false));
			list.add(new RadioStation("Narodni FM Smederevska Palanka", "http://195.252.68.166:8036/;", "http://195.252.68.166:8036/;", "http://www.bravofm.net/narodni", "119672c9-7d12-4ab1-b021-d159912a9b12", false));
			list.add(new RadioStation("Naš Radio Bačka Topola", "http://217.17.98.82:8000/live.mp3", "http://217.17.98.82:8000/live.mp3", "https://nasradiomm.com/", "9abc0d33-62d0-4e40-9437-d9512ae7015d", false));
			list.add(new RadioStation("Naš Radio Žabalj", "http://109.198.8.174:8008/;?", "http://109.198.8.174:8008/;?", "http://www.nasradio.rs/", "1ccb2c95-2310-4613-9754-e481e1c9e4fb", false));
			list.add(new RadioStation("Naxi 80E Radio", "http://naxidigital-80s128.streaming.rs:8040/;", "http://naxidigital-80s128.streaming.rs:8040/;", "https://www.naxi.rs", "c57396d7-0b1d-40ea-9c1a-46a286096da8", false));
			list.add(new RadioStation("Naxi 90e Radio", "https://naxidigital-90s128ssl.streaming.rs:8282/;", "https://naxidigital-90s128ssl.streaming.rs:8282/;", "https://www.naxi.rs", "e61ae280-a8ea-49b4-9513-3b7111324400", false));
			list.add(new RadioStation("Naxi Adore Radio", "https://naxidigital-adore128ssl.streaming.rs:8332/;", "https://naxidigital-adore128ssl.streaming.rs:8332/;", "https://www.naxi.rs/", "751f9faf-90d1-46a1-a548-6c4437b8afb9", false));
			list.add(new RadioStation("Naxi Boem Radio", "http://naxidigital-boem128.streaming.rs:8160/;", "http://naxidigital-boem128.streaming.rs:8160/;", "https://www.naxi.rs", "e8f64c8d-dd76-4f12-b61a-3c892691295d", false));
			list.add(new RadioStation("Naxi Cafe Radio", "http://naxidigital-cafe128.streaming.rs:8020/;", "http://naxidigital-cafe128.streaming.rs:8020/;", "https://www.naxi.rs", "bf557f41-58c6-4ecb-b9ae-daaefb1c8e45", false));
			list.add(new RadioStation("Naxi Chill Radio", "https://naxidigital-chill128ssl.streaming.rs:8412/;", "https://naxidigital-chill128ssl.streaming.rs:8412/;", "https://www.naxi.rs", "740e7e86-a6d7-4bab-b3a0-24fdff80c775", false));
			list.add(new RadioStation("Naxi Classic Radio", "http://naxidigital-classic128.streaming.rs:8030/;", "http://naxidigital-classic128.streaming.rs:8030/;", "https://www.naxi.rs", "93898214-b1da-4540-972e-a95a6ff5f6bb", false));
			list.add(new RadioStation("Naxi Clubbing Radio", "http://naxidigital-clubbing128.streaming.rs:8090/;", "http://naxidigital-clubbing128.streaming.rs:8090/;", "https://www.naxi.rs", "b90c69d7-1f05-46ec-889c-991073781040", false));
			list.add(new RadioStation("Naxi Dance Radio", "http://naxidigital-dance128.streaming.rs:8110/;", "http://naxidigital-dance128.streaming.rs:8110/;", "https://www.naxi.rs", "dbd9143b-375e-4455-b328-2bcc658e1897", false));
			list.add(new RadioStation("Naxi Disco Radio", "https://naxidigital-disco128ssl.streaming.rs:8352/;", "https://naxidigital-disco128ssl.streaming.rs:8352/;", "https://www.naxi.rs/", "a6ddee7f-360d-44de-ae75-8cd5767f1071", false));
			list.add(new RadioStation("Naxi Evergreen Radio", "http://naxidigital-evergreen128.streaming.rs:8010/;", "http://naxidigital-evergreen128.streaming.rs:8010/;", "https://www.naxi.rs", "e5b8b144-9143-427a-90f1-34a8d0a4dc3e", false));
			list.add(new RadioStation("Naxi EX YU Radio", "https://naxidigital-exyu128ssl.streaming.rs:8242/;", "https://naxidigital-exyu128ssl.streaming.rs:8242/;", "https://www.naxi.rs", "fa0046b5-898b-4c26-9dfe-3211ae6f0718", false));
			list.add(new RadioStation("Naxi Fitness Radio", "https://naxidigital-fitness128ssl.streaming.rs:8292/;", "https://naxidigital-fitness128ssl.streaming.rs:8292/;", "https://www.naxi.rs", "2f3d1c73-1eea-44b1-bb00-edaa865b171f", false));
			list.add(new RadioStation("Naxi Fresh Radio", "http://naxidigital-fresh128.streaming.rs:8210/;", "http://naxidigital-fresh128.streaming.rs:8210/;", "https://www.naxi.rs", "16c01220-174c-43c4-ad9f-634195a0183a", false));
			list.add(new RadioStation("Naxi Gold Radio", "http://naxidigital-gold128.streaming.rs:8060/;", "http://naxidigital-gold128.streaming.rs:8060/;", "https://www.naxi.rs", "b725a0e6-4a5d-4fa2-b111-5761f5cdebfb", false));
			list.add(new RadioStation("Naxi House Radio", "http://naxidigital-house128.streaming.rs:8000/;", "http://naxidigital-house128.streaming.rs:8000/;", "https://www.naxi.rs", "e8671b63-5927-4e4e-b5b7-697cf4f0d604", false));
			list.add(new RadioStation("Naxi Jazz Radio", "http://naxidigital-jazz128.streaming.rs:8170/;", "http://naxidigital-jazz128.streaming.rs:8170/;", "https://www.naxi.rs", "72724cd8-f470-45d7-9c88-73cd4269440a", false));
			list.add(new RadioStation("Naxi Kids Radio", "http://naxidigital-kids128.streaming.rs:8050/;", "http://naxidigital-kids128.streaming.rs:8050/;", "https://www.naxi.rs", "07f71e84-ce3e-4607-b985-e65a25e1bf2f", false));
			list.add(new RadioStation("Naxi Lounge Radio", "https://naxidigital-lounge128ssl.streaming.rs:8252/;", "https://naxidigital-lounge128ssl.streaming.rs:8252/;", "https://www.naxi.rs/lounge", "87f0a023-3551-4062-aaf5-44c0449d532e", false));
			list.add(new RadioStation("Naxi Love Radio", "http://naxidigital-love128.streaming.rs:8100/;", "http://naxidigital-love128.streaming.rs:8100/;", "https://www.naxi.rs", "64782281-a22e-4156-996d-80caafaabe5b", false));
			list.add(new RadioStation("Naxi Mix Radio", "http://naxidigital-mix128.streaming.rs:8220/;", "http://naxidigital-mix128.streaming.rs:8220/;", "https://www.naxi.rs", "e2bb089a-3478-4205-975c-ca4bf7733978", false));
			list.add(new RadioStation("Naxi Radio", "http://naxi64.streaming.rs:9160/;", "http://naxi64.streaming.rs:9160/;", "https://www.naxi.rs", "a8815c79-c7b9-4d18-8ad2-b728a4e42554", false));
			list.add(new RadioStation("Naxi RnB Radio", "http://naxidigital-rnb128.streaming.rs:8120/;", "http://naxidigital-rnb128.streaming.rs:8120/;", "https://www.naxi.rs", "0b4f74b2-f0ea-4d17-9c63-121469278075", false));
			list.add(new RadioStation("Naxi Rock Radio", "http://naxidigital-rock128.streaming.rs:8180/;", "http://naxidigital-rock128.streaming.rs:8180/;", "https://www.naxi.rs", "cf101b27-f0e3-44cf-922a-e1096cff095d", false));
			list.add(new RadioStation("Naxi Šlager Radio", "https://naxidigital-S128ssl.streaming.rs:8372/;", "https://naxidigital-slager128ssl.streaming.rs:8372/;", "https://www.naxi.rs", "f278fde4-259f-4f19-b60f-f93a4a829fc3", false));
			list.add(new RadioStation("Nisville Radio", "http://91.121.65.37:27234/;", "http://91.121.65.37:27234/;", "http://nisville.com", "a7668639-9ab7-4e7a-9ce9-801d8e6c06d6", false));
			list.add(new RadioStation("Novi Radio Sombor", "http://freeuk18.listen2myradio.com:29533/;stream.nsv", "http://freeuk18.listen2myradio.com:29533/;stream.nsv", "https://www.noviradiosombor.com/", "cd9e0947-cdea-48a0-a40f-62f34baf20ec", false));
			list.add(new RadioStation("Nový Rádio Petrovec 91,4 FM", "http://217.17.97.1:18180/;", "http://217.17.97.1:18180/;", "http://radiopetrovec.com/", "989a448a-fdf9-4d64-aec0-08ab96cb4822", false));
			list.add(new RadioStation("Ob-Neob", "https://s5.voscast.com:10151/stream", "https://s5.voscast.com:10151/stream", "https://www.obneob.rs/", "8b98ba19-9d47-4c3b-8507-65bd79ed90d2", false));
			list.add(new RadioStation("OK BOEM Radio", "https://stream.okplus.rs/listen/boem/radio.mp3", "https://stream.okplus.rs/listen/boem/radio.mp3", "https://www.okradio.net/", "79d660e8-9dae-47ff-b82d-2ef972c2135b", false));
			list.add(new RadioStation("OK Radio", "http://live.okradio.net:8020/;", "http://live.okradio.net:8020/;", "http://www.okradio.net/", "3df289e4-d380-4f44-8e7b-b546625c39b6", false));
			list.add(new RadioStation("OK Radio Plus", "http://live.okplus.rs:8000/;", "http://live.okplus.rs:8000/;", "http://www.okplus.rs", "5d1145ba-f286-4b8e-a1e4-98e56ebcc2ca", false));
			list.add(new RadioStation("Oradio", "http://79.101.121.123:1935/oradio/oradio/oradio/playlist.m3u8", "http://79.101.121.123:1935/oradio/oradio/oradio/playlist.m3u8", "", "033efeea-ff90-43b0-b43b-c816ceee484c", false));
			list.add(new RadioStation("Pallas Radio", "https://eu9.fastcast4u.com/proxy/svidakov2?mp=/1", "https://eu9.fastcast4u.com/proxy/svidakov2?mp=/1", "https://www.pallasradio.com", "b40ba5e2-dfa5-4b44-b6e1-de0be181dcaa", false));
			list.add(new RadioStation("Panda Rádió", "https://stream.pandaradio.rs/pandaradio.ogg", "https://stream.pandaradio.rs/pandaradio.ogg", "https://www.pandaradio.rs/", "f4c9ed98-adff-4e49-9342-00ee3b0174fd", false));
			list.add(new RadioStation("Pink Radio", "http://pink.exyuserver.com/;", "http://pink.exyuserver.com/;", "http://www.pinkradio.com", "54c9760a-b6c7-4610-a0f8-75eeb0c09623", false));
			// The two streams differ here, so the quality flag also changes the stream format
			// requested.
			list.add(new RadioStation("Play Radio", "http://stream.playradio.rs:8001/play.aac", "http://stream.playradio.rs:8001/play.mp3", "https://playradio.rs", "faf09e35-b505-4638-b12e-ab8178769061", false));
			list.add(new RadioStation("Prvi Radio Novi Sad", "https://mastermedia.shoutca.st/proxy/prviradions?mp=/stream", "https://mastermedia.shoutca.st/proxy/prviradions?mp=/stream", "http://www.prviradio.rs", "14e5d880-7cb2-44ae-9652-16be47a8922b", false));
			list.add(new RadioStation("Prvi Radio Subotica", "https://mastermedia.shoutca.st/proxy/prviradiosu?mp=/stream", "https://mastermedia.shoutca.st/proxy/prviradiosu?mp=/stream", "http://www.prviradio.rs", "ccb51886-6639-4177-9350-7e2afa580398", false));
			list.add(new RadioStation("Prvi Radio Užice", "https://mastermedia.shoutca.st/proxy/prviradioue?mp=/stream", "https://mastermedia.shoutca.st/proxy/prviradioue?mp=/stream", "http://www.prviradio.rs", "003ec7e4-4226-4985-bc8b-64cffec842d4", false));
			list.add(new RadioStation("Q Radio", "http://as.q-media.rs:8000/mp3", "http://as.q-media.rs:8000/mp3", "http://q-media.rs", "7e28d51a-ef66-458b-aaa5-30f3c8dbb8d9", false));
			list.add(new RadioStation("Radio 012", "http://144.76.219.22:8762/;", "http://144.76.219.22:8762/;", "https://radio-012.tk/", "2ee45e9a-4dc3-4132-a96f-49a105b527aa", false));
			list.add(new RadioStation("Radio 016", "https://radio.dukahosting.com/8127/stream;.mp3?", "https://radio.dukahosting.com/8127/stream;.mp3?", "http://radio016.net", "5b01901e-5664-42a9-ad4b-5fb4ee9aae57", false));
			list.add(new RadioStation("Radio 021", "https://radio.dukahosting.com/8006/stream", "https://radio.dukahosting.com/8006/stream", "http://www.021.rs/", "775d5425-6ed7-49f7-a7a5-9044d89cae16", false));
			list.add(new RadioStation("Radio 101 Beograd", "https://as1.radioserveri.com:8090/radio.mp3", "https://as1.radioserveri.com:8090/radio.mp3", "https://www.radio101.rs", "132281ca-b7e0-4ecb-81d8-064f6edf7df7", false));
			list.add(new RadioStation("Radio 2 Online", "http://5.9.25.50:9324/;", "http://5.9.25.50:9324/;", "http://radio2online.com", "e8c2e5dd-64c4-4294-8d03-6136ff57bb47", false));
			// Low- and high-quality streams come from different addresses and ports for this
			// entry.
			list.add(new RadioStation("Radio 3", "http://radio3-64.streaming.rs:9210/;", "http://radio3-128.streaming.rs:9200/;", "http://www.radio3.rs/", "81d929dd-2441-4df7-b895-d014acc52eb8", false));
			list.add(new RadioStation("Radio 34 Kragujevac", "http://stream.radio34.rs:8889/;", "http://stream.radio34.rs:8889/;", "http://www.radio34.rs", "46bf909e-2d87-4f24-b496-ff3bbbf0a0ee", false));
			list.add(new RadioStation("Radio 4", "http://stream.play-fm.info:9000/;", "http://stream.play-fm.info:9000/;", "http://www.radiocetiri.info", "14df83a1-27e0-4753-af34-82df40cabd12", false));
			list.add(new RadioStation("Radio Ada", "https://acp.adiswitch.com/proxy/radioada/stream", "https://acp.adiswitch.com/proxy/radioada/stream", "https://www.radioada.rs/", "fb5286ce-3dc7-43a6-b7e9-06d6ca37673b", false));
			list.add(new RadioStation("Radio Amore-Naxi", "http://213.240.61.21:8000/amore", "http://213.240.61.21:8000/amore", "http://www.radioamore.rs/", "41616883-c4d8-43a5-9772-ae10f2cf116d", false));
			list.add(new RadioStation("Radio Antena Bor", "http://www.antenabor.com:8018/;", "http://www.antenabor.com:8018/;", "http://www.antenabor.rs/", "4bc70eda-3cb6-4810-b6b0-f054d7893db9", false));
			list.add(new RadioStation("Radio Antena Novi Sad", "http://antena.topstream.net:19322/;", "http://antena.topstream.net:19322/;", "http://antenaradio.rs", "090138c8-6dbb-48a5-938b-71c1691c184f", false));
			list.add(new RadioStation("Radio Aparat", "https://stream.rcast.net/60815", "https://stream.rcast.net/60815", "https://radioaparat.rs/", "e9b6272f-dcfe-4b87-a46d-4fa6ae76c93c", false));
			list.add(new RadioStation("Radio Apatin", "http://apatin96-naxinacional.streaming.rs:8500/;", "http://apatin96-naxinacional.streaming.rs:8500/;", "http://www.radioapatin.com/", "9e464768-0f8d-44bd-bcf1-2f04580a117e", false));
			list.add(new RadioStation("Radio As", "http://185.102.239.216:8000/;", "http://185.102.239.216:8000/;", "https://rtvas.rs/", "955b2ef7-973f-4daa-977b-20a975d1a6a8", false));
			list.add(new RadioStation("Radio AS FM", "https://mastermedia.shoutca.st/proxy/radioasfm?mp=/stream", "https://mastermedia.shoutca.st/proxy/radioasfm?mp=/stream", "https://radioas.fm/", "9877f873-2530-400e-a95f-36e32257c73d", false));
			list.add(new RadioStation("Radio AS FM - DJ TIME", "https://mastermedia.shoutca.st/proxy/radioasfmdjtime?mp=/stream", "https://mastermedia.shoutca.st/proxy/radioasfmdjtime?mp=/stream", "https://radioas.fm/", "09e50a4e-b3f9-42bf-86e9-1e7674f77679", false));
			list.add(new RadioStation("Radio AS FM - ROCK", "https://mastermedia.shoutca.st/proxy/rockradio?mp=/stream", "https://mastermedia.shoutca.st/proxy/rockradio?mp=/stream", "https://radioas.fm/", "20dbc807-cc67-4d3f-b558-ec4adf624a79", false));
			list.add(new RadioStation("Radio B92", "http://stream.b92.net:7999/radio-b92.mp3", "http://stream.b92.net:7999/radio-b92.mp3", "https://www.b92.net", "f7e7324e-ec5e-479f-8fad-01d2247c98f0", false));
			list.add(new RadioStation("Radio Bačka", "http://radio.beotel.net:8020/;", "http://radio.beotel.net:8020/;", "https://www.radiobacka.com", "5d8c9323-7275-4ca2-a93a-c78088626482", false));
			list.add(new RadioStation("Radio Balkanfox", "https://stream.iradio.pro/proxy/balkanfox?mp=/stream", "https://stream.iradio.pro/proxy/balkanfox?mp=/stream", "https://radiobalkanfox.com/", "4dac891f-ebdf-41bc-ae14-a21a638c6b5b", false));
			list.add(new RadioStation("Radio Banja 2", "http://stream.iradio.pro:8078/stream", "http://stream.iradio.pro:8078/stream", "http://banja2.com", "da19153c-9ab8-46ff-bb8c-f863e69db8d0", false));
			list.add(new RadioStation("Radio Beograd 1", "https://rtsradio-live.morescreens.com/RTS_2_001/playlist.m3u8", "https://rtsradio-live.morescreens.com/RTS_2_001/playlist.m3u8", "http://www.radiobeograd.rs", "e2cdfb1e-7a45-4257-b459-fbdf13becf92", false));
			list.add(new RadioStation("Radio Beograd 2", "https://rtsradio-live.morescreens.com/RTS_2_002/playlist.m3u8", "https://rtsradio-live.morescreens.com/RTS_2_002/playlist.m3u8", "http://www.radiobeograd.rs", "a052faae-48cd-4af7-b880-d94b44def4c2", false));
			list.add(new RadioStation("Radio Beograd 202", "https://rtsradio-live.morescreens.com/RTS_2_004/playlist.m3u8", "https://rtsradio-live.morescreens.com/RTS_2_004/playlist.m3u8", "http://www.radiobeograd.rs", "ad41741c-cb02-47a4-b3b6-f21c02e21290", false));
			list.add(new RadioStation("Radio Beograd 3", "https://rtsradio-live.morescreens.com/RTS_2_003/playlist.m3u8", "https://rtsradio-live.morescreens.com/RTS_2_003/playlist.m3u8", "http://www.radiobeograd.rs", "0b63802a-6f6c-4546-96c4-e904473bf457", false));
			list.add(new RadioStation("Radio Beseda", "http://92.61.114.191:9180/stream", "http://92.61.114.191:9180/stream", "http://www.beseda.rs", "cb0bb857-b40d-49d3-8a0b-d2344b98c7c1", false));
			list.add(new RadioStation("Radio Brane Paić", "https://shdhfract1.dhser.net/radio/8010/radio.mp3", "https://shdhfract1.dhser.net/radio/8010/radio.mp3", "https://brane-paic.webnode.hr/", "db533b66-4af0-4411-8b04-a0555ce31037", false));
			list.add(new RadioStation("Radio Bravo", "http://91.221.134.252:8002/;stream.nsv", "http://91.221.134.252:8002/;stream.nsv", "http://www.bravofm.net", "31b8c235-6653-4333-8908-a74a89655bbf", false));
			list.add(new RadioStation("Radio Bubamara", "https://live.onlineradio.mk/proxy/radiobubamara?mp=/stream", "https://live.onlineradio.mk/proxy/radiobubamara?mp=/stream", "https://radiobubamara.mk/", "d927b5bc-96c5-48a6-8254-9266db410d97", false));
			list.add(new RadioStation("Radio Bubonja", "http://213.239.205.210:8094/;", "http://213.239.205.210:8094/;", "http://www.bubonja.rs/", "ec2331b1-c805-491b-95cc-5d1a229422e5", false));
			list.add(new RadioStation("Radio Bum 018", "http://213.240.61.35:8000/stream", "http://213.240.61.35:8000/stream", "https://gradskiportal018.rs", "56ed4a50-3cbd-4a0d-865b-99bb46e91f65", false));
			list.add(new RadioStation("Radio Cer", "http://stream1.contrateam.com:8040/;", "http://stream1.contrateam.com:8040/;", "http://www.radiocer.net", "d941c507-2722-42c5-863d-f8339c4e7a0e", false));
			list.add(new RadioStation("Radio D", "http://213.239.205.210:6010/;", "http://213.239.205.210:6010/;", "http://www.radiod-lucani.com", "0721f3b2-f8fd-4193-a57a-0bbcb45c11de", false));
			list.add(new RadioStation("Radio D-65", "https://us2freenew.listen2myradio.com/live.mp3", "https://us2freenew.listen2myradio.com/live.mp3", "https://radiod65.radio12345.com/", "99fd3404-9092-40cd-8b02-5eca0b96c5ef", false));
			list.add(new RadioStation("Radio DAK Ćuprija", "http://85.25.73.243:10150/;", "http://85.25.73.243:10150/;", "http://www.radiodak.rs/sr/pocetna", "da86e29f-c1fa-4a42-8f28-909985591e2d", false));
			list.add(new RadioStation("Radio Delta", "https://radio.dukahosting.com/8244/stream", "https://radio.dukahosting.com/8244/stream", "http://www.radio-delta.com", "fe7efba0-f1bf-4535-9dcb-8a13a8115013", false));
			list.add(new RadioStation("Radio Dobrič", "https://stm1.server-ebm.stream:7052/stream", "https://stm1.server-ebm.stream:7052/stream", "https://dobric.info", "9712d088-a8ad-4e34-8903-bdc9dbb1c40f", false));
			list.add(new RadioStation("Radio Dukagjini", "http://s6.voscast.com:8824/;", "http://s6.voscast.com:8824/;", "http://www.dukagjini.com", "f5b90ef6-ef97-489b-ac9c-a133922cbcfb", false));
			list.add(new RadioStation("Radio Dukagjini - Love", "https://s1.voscast.com:11607/loveradio", "https://s1.voscast.com:11607/loveradio", "http://www.dukagjini.com", "2d9292cb-e8e1-4ccf-8504-2ddd9ba62138", false));
			list.add(new RadioStation("Radio Dukagjini - Shquip Radio", "https://s1.voscast.com:11605/shqipradio", "https://s1.voscast.com:11605/shqipradio", "http://www.dukagjini.com", "d3661340-648d-432e-a8f9-33e34c9ccd27", false));
			list.add(new RadioStation("Radio Dunav", "http://dunav.yunethosting.net:8000/stream.ogg", "http://dunav.yunethosting.net:8000/stream.ogg", "https://www.radiodunav.com/", "8e2122a8-ef37-4296-b50a-3dc1b3253fe1", false));
			list.add(new RadioStation("Radio Dženarika", "http://stream.dzenarika.net:8000/stream", "http://stream.dzenarika.net:8000/stream", "http://www.dzenarika.net", "0f67d157-c4a7-4b7c-87f9-2d62dbdd14fd", false));
			list.add(new RadioStation("Radio Džuboks", "http://176.9.59.144:8090/dzuboks", "http://176.9.59.144:8090/dzuboks", "http://www.radiodzuboks.com/", "0b1d9d78-0b47-4e8d-85d7-52a04e90ac4e", false));
			list.add(new RadioStation("Radio Fantasy Naxi", "http://109.206.96.34:8575/;", "http://109.206.96.34:8575/;", "http://www.radiofantasy.rs", "c2c3e8c2-884e-486f-998c-106f16102f04", false));
			list.add(new RadioStation("Radio Folk 025 Sombor", "https://freeuk22.listen2myradio.com/live.mp3?typeportmount=s1_35209_stream_875065675", "https://freeuk22.listen2myradio.com/live.mp3?typeportmount=s1_35209_stream_875065675", "https://radio025folk.radio12345.com/", "f6d75023-8a78-455b-b52e-87891df7ea3e", false));
			list.add(new RadioStation("Radio Futog", "https://radio.dukahosting.com:7001/;", "https://radio.dukahosting.com:7001/;", "https://www.radiofutog.rs/", "eed7b633-979f-4cd5-a793-ed10d2b750b9", false));
			list.add(new RadioStation("Radio Futog Krajina", "https://centova.dukahosting.com/proxy/futog/stream", "https://centova.dukahosting.com/proxy/futog/stream", "https://www.radiofutog.rs/", "43222ff9-58fd-40c8-968a-8fd61f0d0c12", false));
			list.add(new RadioStation("Radio GAGA Vlasotince", "http://188.40.95.74:8028/;", "http://188.40.95.74:8028/;", "http://www.vlasotince.tv", "bd7f5097-ad69-4344-aed0-027d49c83664", false));
			list.add(new RadioStation("Radio Glas Nade", "https://radio.glasnade.com:7999/rgn1", "https://radio.glasnade.com:7999/rgn1", "https://www.glasnade.com", "d5457312-6b58-4b4b-87d2-d53bd9756fd8", false));
			list.add(new RadioStation("Radio Glas Nade - Muzika", "https://radio.glasnade.com:7999/rgn2", "https://radio.glasnade.com:7999/rgn2", "https://www.glasnade.com", "4d4d3303-4084-46ee-8b24-daee188287b1", false));
			list.add(new RadioStation("Radio Glas Nade - Za Decu", "https://radio.glasnade.com:7999/rgn3", "https://radio.glasnade.com:7999/rgn3", "https://www.glasnade.com", "c867d2d5-d459-44d2-9f90-43291fd155a7", false));
			list.add(new RadioStation("Radio GONG", "https://mojaudio.stream/proxy/gongradio/stream", "https://mojaudio.stream/proxy/gongradio/stream", "http://www.radiogong.co.rs", "187df8a9-0c0e-4416-b9d1-1375655b9308", false));
			list.add(new RadioStation("Radio Gora", "http://uzivo.radiogora.org:8117/stream", "http://uzivo.radiogora.org:8117/stream", "http://radiogora.org/", "0dcdc86c-25d9-414b-a234-b23ddafe2889", false));
			list.add(new RadioStation("Radio Gračanica", "http://188.40.95.74:8012/;", "http://188.40.95.74:8012/;", "https://radiogracanica.ba", "00773a3e-d7eb-4419-a82a-166c250fb93d", false));
			list.add(new RadioStation("Radio Impuls Leposavic", "http://95.211.166.127:8026/", "http://95.211.166.127:8026/", "http://www.radioimpuls.net/", "d9d10073-b829-4e62-927e-c8852c5cf883", false));
			list.add(new RadioStation("Radio Indjija", "http://netradio.burina.net:8000/rti", "http://netradio.burina.net:8000/rti", "https://www.rtvindjija.co.rs", "3926b1fa-2a5b-453f-8071-9bcc22247a91", false));
			list.add(new RadioStation("Radio JAT", "https://streaming.tdiradio.com/radiojat.mp3", "https://streaming.tdiradio.com/radiojat.mp3", "https://radiojat.rs/", "411c5f73-a352-4083-a864-baa4ad4d7872", false));
			list.add(new RadioStation("Radio Javor", "http://javor.streaming.rs:9320/;", "http://javor.streaming.rs:9320/;", "http://www.radiojavor.rs/", "b94c35a1-5aaf-4427-940f-39a905c38dc3", false));
			list.add(new RadioStation("Radio K4", "https://securestreams7.autopo.st/?uri=http://fm.radiokfor.com:8090/stream.pls?sid=1", "https://securestreams7.autopo.st/?uri=http://fm.radiokfor.com:8090/stream.pls?sid=1", "http://www.radiokfor.com/", "68d0e28e-e548-4124-957d-246a9087430b", false));
			list.add(new RadioStation("Radio Kanal 6 - Rock and Roll", "http://node-25.zeno.fm/gku3bymq6tzuv", "http://node-25.zeno.fm/gku3bymq6tzuv", "https://www.navidiku.rs/radio-stanice/radio-kanal-6-rock-and-roll", "0d5bdd26-53b6-405d-8b33-50d68334e745", false));
			list.add(new RadioStation("Radio Karolina - Beograd", "http://streaming.karolina.rs:8000/karolina.mp3", "http://streaming.karolina.rs:8000/karolina.mp3", "https://karolina.rs", "a185c070-ff51-4c5a-9a6b-f29484ac425f", false));
			list.add(new RadioStation("Radio Klas", "https://media.srb-streaming.com:9014/;?", "https://media.srb-streaming.com:9014/;?", "https://www.radioklas.net/", "bc6c96f1-ba69-49e5-a01b-9f323cd49199", false));
			list.add(new RadioStation("Radio Koliba", "http://radiokoliba.com:19334/stream", "http://radiokoliba.com:19334/stream", "http://www.radiokoliba.com/", "7215991a-93a0-4ec1-915d-be30bbd8a521", false));
			list.add(new RadioStation("Radio Kolubara", "https://stream.iradio.pro/proxy/radiokolubara?mp=/1", "https://stream.iradio.pro/proxy/radiokolubara?mp=/1", "", "df989007-9cfd-458c-bfe5-0389d145a3af", false));
			list.add(new RadioStation("Radio Koran", "http://radio.orion.rs:10111/;", "http://radio.orion.rs:10111/;", "https://radiokoran.co.rs/", "1f3efffd-12a6-4eda-ad88-4ffba283cad7", false));
			list.add(new RadioStation("Radio Košava 1", "http://163.172.116.41:8544/;", "http://163.172.116.41:8544/;", "https://www.radiokosava.rs", "1dff7cb1-999e-4a77-90e5-342a5a487ed5", false));
			list.add(new RadioStation("Radio Košava 2", "http://163.172.116.41:9996/;", "http://163.172.116.41:9996/;", "https://www.radiokosava.rs", "f30670d8-5a0d-4898-9cf2-8c7707fd14d4", false));
			list.add(new RadioStation("Radio Košava Cafe", "http://163.172.116.41:9946/;", "http://163.172.116.41:9946/;", "https://www.radiokosava.rs", "73626bd2-4cc4-48d2-b5ea-cb8f4636f058", false));
			list.add(new RadioStation("Radio Košava City", "http://163.172.116.41:9948/;", "http://163.172.116.41:9948/;", "https://www.radiokosava.rs", "5e427023-7854-4a51-9a78-ce4133807df8", false));
			list.add(new RadioStation("Radio Košava Classic", "http://163.172.116.41:9968/;", "http://163.172.116.41:9968/;", "https://www.radiokosava.rs", "1cf8756c-7e65-4e42-85cb-232380201147", false));
			list.add(new RadioStation("Radio Košava Clubbing", "http://163.172.116.41:9302/;", "http://163.172.116.41:9302/;", "https://www.radiokosava.rs", "f038a451-7ec5-44c0-8841-7e80a7e304b1", false));
			list.add(new RadioStation("Radio Košava Evergreen", "http://163.172.116.41:9952/;", "http://163.172.116.41:9952/;", "https://www.radiokosava.rs", "a680b59f-b17b-4d60-b7b6-dd4de2389bc0", false));
			list.add(new RadioStation("Radio Košava Folk 1", "http://163.172.116.41:9982/;", "http://163.172.116.41:9982/;", "https://www.radiokosava.rs", "ad1eaf49-fd5f-44fb-b8f8-474ec2fb966d", false));
			list.add(new RadioStation("Radio Košava Folk 2", "http://163.172.116.41:8050/;", "http://163.172.116.41:8050/;", "https://www.radiokosava.rs", "bf479d82-af28-4316-8581-2a9d8bfecbe3", false));
			list.add(new RadioStation("Radio Košava Folk 3", "http://163.172.116.41:9954/;", "http://163.172.116.41:9954/;", "https://www.radiokosava.rs", "4ef56294-14ce-490a-a561-a3955b3363bc", false));
			list.add(new RadioStation("Radio Košava Info", "http://163.172.116.41:9962/;", "http://163.172.116.41:9962/;", "https://www.radiokosava.rs", "11864e54-9d86-47e3-8724-37fa9f754492", false));
			list.add(new RadioStation("Radio Košava Jazz", "http://163.172.116.41:9964/;", "http://163.172.116.41:9964/;", "https://www.radiokosava.rs", "185855ef-1f69-46d2-938a-612f921fc6b4", false));
			list.add(new RadioStation("Radio Košava Kids", "http://163.172.116.41:9966/;", "http://163.172.116.41:9966/;", "https://www.radiokosava.rs", "1478c99d-a8e5-4f5f-87e6-5bb61c1c1d64", false));
			list.add(new RadioStation("Radio Košava Koncert 1", "http://163.172.116.41:9972/;", "http://163.172.116.41:9972/;", "https://www.radiokosava.rs", "ec60dc7c-d88e-4d0a-8ede-849de9dd4486", false));
			list.add(new RadioStation("Radio Košava Koncert 2", "http://163.172.116.41:9970/;", "http://163.172.116.41:9970/;", "https://www.radiokosava.rs", "affa23d7-2afd-4592-aff8-50ca72649a11", false));
			list.add(new RadioStation("Radio Košava Latino", "http://163.172.116.41:9974/;", "http://163.172.116.41:9974/;", "https://www.radiokosava.rs", "612598c6-4239-4ecb-9697-29681862f808", false));
			list.add(new RadioStation("Radio Košava Love 1", "http://163.172.116.41:9978/;", "http://163.172.116.41:9978/;", "https://www.radiokosava.rs", "08b5481c-5288-4c8b-938f-722a2e3b17dc", false));
			list.add(new RadioStation("Radio Košava Love 2", "http://163.172.116.41:9976/;", "http://163.172.116.41:9976/;", "https://www.radiokosava.rs", "29399cb0-4cc1-4b8e-814b-6d4e8d812596", false));
			list.add(new RadioStation("Radio Košava Rap", "http://163.172.116.41:9980/;", "http://163.172.116.41:9980/;", "https://www.radiokosava.rs", "aaf94489-11a7-47b5-b896-e11ccdb282ec", false));
			list.add(new RadioStation("Radio Košava Rock", "http://163.172.116.41:9984/;", "http://163.172.116.41:9984/;", "https://www.radiokosava.rs", "73450d9b-0ae1-4cd6-a397-64691bcc7d80", false));
			list.add(new RadioStation("Radio Kosova 2", "http://82.114.72.2:8098/;", "http://82.114.72.2:8098/;", "https://www.rtklive.com", "c25b66c5-da02-439d-ab5c-0e2940003629", false));
			list.add(new RadioStation("Radio Kruna", "http://94.127.6.85:8000/stream", "http://94.127.6.85:8000/stream", "http://www.krunaradio.rs/", "da9ab018-751b-4467-a80e-eb8a89ea19dc", false));
			list.add(new RadioStation("Radio Krupanj", "https://freeuk24.listen2myradio.com/live.mp3?typeportmount=s1_4759_stream_443954236", "https://freeuk24.listen2myradio.com/live.mp3?typeportmount=s1_4759_stream_443954236", "", "177556a6-1b2d-4572-8100-6e3036512bcd", false));
			list.add(new RadioStation("Radio Levač", "http://213.239.205.210:8046/index.html/", "http://213.239.205.210:8046/index.html/", "https://radiolevac.rs/", "0386d400-37ab-4e19-8a9f-ee1c64bf574b", false));
			list.add(new RadioStation("Radio Lipa kraj Morave", "https://radio.dukahosting.com:7006/;", "https://radio.dukahosting.com:7006/;", "https://lipakrajmorave.co/", "892673cd-9846-480a-bb3a-e6b865bebd47", false));
			list.add(new RadioStation("Radio Lipovac Brčko", "http://shnpdecct1.dihostnet.com:8129/;", "http://shnpdecct1.dihostnet.com:8129/;", "http://www.lipovac-brcko.com", "3ae31513-282e-4d08-845e-ca2fee9ee37a", false));
			list.add(new RadioStation("Radio Ljubav", "http://ljubav.streaming.rs:9340/;", "http://ljubav.streaming.rs:9340/;", "http://www.radioljubav.net", "3f7ddf2d-211e-4698-bd41-f4b408c08954", false));
			list.add(new RadioStation("Radio Llapi", "http://radio.1dhe1.com:8555/;", "http://radio.1dhe1.com:8555/;", "http://www.radiollapi.com", "af2b1e41-e5d2-4fc9-bb07-301767a16712", false));
			list.add(new RadioStation("Radio Lola", "https://streaming.tdiradio.com/radiolola.mp3", "https://streaming.tdiradio.com/radiolola.mp3", "https://radiolola.rs/", "cd9d7c67-daef-49c8-a417-fa0ee1f4e72d", false));
			list.add(new RadioStation("Radio Luna", "http://radiomedia1.yunethosting.net:8000/stream", "http://radiomedia1.yunethosting.net:8000/stream", "http://www.radioluna.rs", "35804ea2-6f89-4268-b451-888d91172561", false));
			list.add(new RadioStation("Radio Mačkica - Narodna Muzika", "http://cast2.name.ba:8153/;", "http://cast2.name.ba:8153/;", "http://www.radiomackica.com", "0cc80937-8f08-4d67-b6b1-ea87ef453aa8", false));
			list.add(new RadioStation("Radio Mačkica - Zabavna muzika", "http://cast2.name.ba:8157/;", "http://cast2.name.ba:8157/;", "http://www.radiomackica.com", "30e96613-e990-4325-a961-46f8188e2d02", false));
			list.add(new RadioStation("Radio Mag Obrenovac", "http://213.239.205.210:8010/;", "http://213.239.205.210:8010/;", "http://www.rtvmag.co.rs", "91c255df-227a-47bf-9b22-02f2c62f4ef2", false));
			list.add(new RadioStation("Radio Magnum", "http://magnum.web-srbija.net:8121/;", "http://magnum.web-srbija.net:8121/;", "https://radiomagnum.rs", "ba795417-8d8a-4ed1-8fec-21239ace1c6f", false));
			list.add(new RadioStation("Radio Marija Srbije", "http://dreamsiteradiocp.com:8012/;", "http://dreamsiteradiocp.com:8012/;", "http://radiomarija.rs/", "6079276a-3466-492e-8263-e2425ad2d52b", false));
			list.add(new RadioStation("Radio Max Čoka", "http://max96-naxinacional.streaming.rs:8530/;", "http://max96-naxinacional.streaming.rs:8530/;", "http://www.radiomaxcoka.com", "fd553e61-ff33-4fab-9502-b8b3e2c49847", false));
			list.add(new RadioStation("Radio MB", "http://188.40.95.74:8100/;", "http://188.40.95.74:8100/;", "http://www.radiombub.com/", "9848df9e-74ad-4abc-94e5-b21cb75d1685", false));
			list.add(new RadioStation("Radio Mega", "http://netradio.burina.net:8000/mega", "http://netradio.burina.net:8000/mega", "https://www.rtvmega.rs/", "c4391240-d53c-48e0-8d3e-452d6622ba12", false));
			list.add(new RadioStation("Radio MIG", "http://108.163.223.242:8030/;", "http://108.163.223.242:8030/;", "https://www.stranci.net", "2f1a65c6-4041-4cb6-a137-016c19181ee1", false));
			list.add(new RadioStation("Radio Mladenovac", "https://mojaudio.stream/proxy/vladatest/stream?", "https://mojaudio.stream/proxy/vladatest/stream?", "http://radiomladenovac.rs/", "da5d4621-3603-4730-a9bf-b977fcd593f1", false));
			// The two URLs differ, so the quality flag picks between two bitrates of one source.
			list.add(new RadioStation("Radio Morava", "https://e3.radiomorava.rs/radio/8000/radiomorava32.aac", "https://e3.radiomorava.rs/radio/8000/radiomorava128.mp3", "https://www.radiomorava.rs", "df993d00-06f3-4ee9-9366-31f4f1bd82a7", false));
			list.add(new RadioStation("Radio Narodnjaci", "https://streamingv2.shoutcast.com/narodnjaci", "https://streamingv2.shoutcast.com/narodnjaci", "http://www.exyuradio.net/radio-stanice/srbija/beograd/radio-narodnjaci.html", "90bd6f19-5166-4b5c-950e-4c17a703edd7", false));
			list.add(new RadioStation("Radio Nostalgija", "http://nostalgie64.streaming.rs:9260/;", "http://nostalgie128.streaming.rs:9250/;", "http://www.nostalgija.rs/", "017c4b0c-21b7-411c-8d7c-14dcff7c22b7", false));
			list.add(new RadioStation("Radio Novi Grad", "http://s37.myradiostream.com:8120/;", "http://s37.myradiostream.com:8120/;", "https://www.radionovigrad.com", "88a48e52-15fb-4a90-852a-d89232ea8df9", false));
			list.add(new RadioStation("Radio Novi Sad 1", "http://212.200.230.50:1935/rns1/prviprogram/livestream/playlist.m3u8", "http://212.200.230.50:1935/rns1/prviprogram/livestream/playlist.m3u8", "http://www.rtv.rs/", "76a1ba12-6d51-4345-8e6f-5c26765fd7f7", false));
			list.add(new RadioStation("Radio Novi Sad 2", "http://212.200.230.50:1935/rns2/drugiprogram/livestream/playlist.m3u8", "http://212.200.230.50:1935/rns2/drugiprogram/livestream/playlist.m3u8", "http://www.rtv.rs/", "499d888b-3c5d-41bc-993a-c0edc3afbbc5", false));
			list.add(new RadioStation("Radio Novi Sad 3", "http://212.200.230.50:1935/rns3/treciprogram/livestream/playlist.m3u8", "http://212.200.230.50:1935/rns3/treciprogram/livestream/playlist.m3u8", "http://www.rtv.rs/", "16ccb68b-84c0-40b8-a940-be26f54a4450", false));
			list.add(new RadioStation("Radio Novosti", "https://novosti.radiostreaming.rs/novosti_1", "https://novosti.radiostreaming.rs/novosti_1", "https://radionovosti.com/", "beb6e19f-1a1e-4b5c-b3b5-039197f8b181", false));
			list.add(new RadioStation("Radio Novosti 80’s", "https://novosti.radiostreaming.rs/novosti9", "https://novosti.radiostreaming.rs/novosti9", "https://radionovosti.com/", "97017f32-731d-4b5f-a824-bbfb033792cd", false));
			list.add(new RadioStation("Radio Novosti EXTRA", "https://novosti.radiostreaming.rs/novosti5", "https://novosti.radiostreaming.rs/novosti5", "https://radionovosti.com/", "6e1f328e-0b60-405d-b38e-d24657eed524", false));
			list.add(new RadioStation("Radio Novosti FOLK", "https://novosti.radiostreaming.rs/novosti4", "https://novosti.radiostreaming.rs/novosti4", "https://radionovosti.com/", "4dc97d14-76da-463b-b1a0-6c4b0f9c0dca", false));
			list.add(new RadioStation("Radio Novosti FRESH", "https://novosti.radiostreaming.rs/novosti8", "https://novosti.radiostreaming.rs/novosti8", "https://radionovosti.com/", "7719f70d-607c-4301-9934-a9dbc7b76440", false));
			list.add(new RadioStation("Radio Novosti RETRO", "https://novosti.radiostreaming.rs/novosti6", "https://novosti.radiostreaming.rs/novosti6", "https://radionovosti.com/", "ba2cc5ea-65fc-43f4-ac95-a675c302c9f5", false));
			list.add(new RadioStation("Radio Novosti SYMPHONY", "https://novosti.radiostreaming.rs/novosti10", "https://novosti.radiostreaming.rs/novosti10", "https://radionovosti.com/", "0e5cc87b-2301-4120-b787-0d1e03f88c46", false));
			list.add(new RadioStation("Radio Novosti TOP POP", "https://novosti.radiostreaming.rs/novosti7", "https://novosti.radiostreaming.rs/novosti7", "https://radionovosti.com/", "6b38c1ea-a847-4576-97f4-b16ef6f5db25", false));
			list.add(new RadioStation("Radio OP-TOP", "https://mojaudio.stream/proxy/optopitd/stream", "https://mojaudio.stream/proxy/optopitd/stream", "https://optop.rs/", "116420cb-effe-4288-972b-904701394182", false));
			list.add(new RadioStation("Radio Pančevo", "http://s29.myradiostream.com:16654/;", "http://s29.myradiostream.com:16654/;", "https://rtvpancevo.rs", "d32f4532-3e15-44f4-ac4d-17c582d968c8", false));
			list.add(new RadioStation("Radio Patrola", "https://srv.mediastriming.com/8444/stream", "https://srv.mediastriming.com/8444/stream", "http://patrola021.com", "1e5d949e-35f4-4c37-a791-dd9498d77a1e", false));
			list.add(new RadioStation("Radio Pigvin - Domaća Muzika", "https://uzivo.radiopingvin.com/domaci1", "https://uzivo.radiopingvin.com/domaci1", "https://www.radiopingvin.com/", "d9e2a11b-5d48-4409-a6d0-858075c49e76", false));
			list.add(new RadioStation("Radio Pigvin - Strana Muzika", "https://uzivo.radiopingvin.com/strani1", "https://uzivo.radiopingvin.com/strani1", "https://www.radiopingvin.com/", "8f858208-311b-4c0c-85e8-f864936bb201", false));
			list.add(new RadioStation("Radio Pingvin", "https://uzivo.radiopingvin.com/strani1", "https://uzivo.radiopingvin.com/strani1", "https://www.radiopingvin.com/", "6cc9fc91-5c90-4881-85be-2c40b7509094", false));
			list.add(new RadioStation("Radio Podrinje", "https://s1.skeletor.rs/podrinje", "https://s1.skeletor.rs/podrinje", "https://rtvpodrinje.rs/", "e3ee5283-23d7-4c3b-8ec9-3b7e265db947", false));
			list.add(new RadioStation("Radio Prelo", "http://live.okplus.rs:8050/;", "http://live.okplus.rs:8050/;", "", "c28c9a4d-076e-4fa4-8fec-77a08e9e5249", false));
			list.add(new RadioStation("Radio Puls", "http://stream.iradio.pro:8074/;", "http://stream.iradio.pro:8074/;", "http://www.radiopuls.rs/", "9c8238e3-38b0-49c7-9378-f44e2ee6bad9", false));
			list.add(new RadioStation("Rádio Ris", "https://stream1.srvnetplus.com:18074/;", "https://stream1.srvnetplus.com:18074/;", "https://radioris.com/", "364d2ef3-28bd-49c5-b6a8-6296836c798c", false));
			list.add(new RadioStation("Radio Ritam Srca", "https://s4.radio.co/s0f65dad2d/listen", "https://s4.radio.co/s0f65dad2d/listen", "https://www.radioritamsrca.com", "339c2cbc-baf8-44e9-b0c0-d50abb2e381e", false));
			list.add(new RadioStation("Radio Rodna Gruda", "http://live.radiorodnagruda.net:9203/;", "http://live.radiorodnagruda.net:9203/;", "http://radiorodnagruda.net", "fad158b8-98bd-475d-a726-447dc72f6cde", false));
			list.add(new RadioStation("Radio S - 2000-e", "https://5bc45691ca49f.streamlock.net/asmedia/radio_s_2000-e/playlist.m3u8", "https://5bc45691ca49f.streamlock.net/asmedia/radio_s_2000-e/playlist.m3u8", "https://www.radios.rs/", "99e16d9e-f305-41bc-bb16-e1c1acacd820", false));
			list.add(new RadioStation("Radio S - 2000-te Folk", "https://53a7ed211fc32.streamlock.net/asmedia/s_2000-te_folk/playlist.m3u8", "https://53a7ed211fc32.streamlock.net/asmedia/s_2000-te_folk/playlist.m3u8", "https://www.radios.rs/", "9840c345-fca1-4026-bb37-28c09e813b4a", false));
			list.add(new RadioStation("Radio S - 80-e", "https://5bc45691ca49f.streamlock.net/asmedia/radio_s_80te/playlist.m3u8", "https://5bc45691ca49f.streamlock.net/asmedia/radio_s_80te/playlist.m3u8", "https://www.radios.rs/", "6f798ed2-df3a-408a-b26e-13363332245c", false));
			list.add(new RadioStation("Radio S - Cafe", "https://5bc45691ca49f.streamlock.net/asmedia/radio_s_cafe/playlist.m3u8", "https://5bc45691ca49f.streamlock.net/asmedia/radio_s_cafe/playlist.m3u8", "https://www.radios.rs/", "e726c941-2a24-4912-83fa-0c12c64d09f3", false));
			list.add(new RadioStation("Radio S - Dance", "https://53a7ed211fc32.streamlock.net/asmedia/radio_s_energy/playlist.m3u8", "https://53a7ed211fc32.streamlock.net/asmedia/radio_s_energy/playlist.m3u8", "https://www.radios.rs/", "20395219-bfff-47c9-8c1c-ff4489e02c23", false));
			list.add(new RadioStation("Radio S - Easy", "https://5bc45691ca49f.streamlock.net/asmedia/radio_s_easy/playlist.m3u8", "https://5bc45691ca49f.streamlock.net/asmedia/radio_s_easy/playlist.m3u8", "https://www.radios.rs/", "44058a11-20f5-4b2e-99b5-de4234ffa818", false));
			list.add(new RadioStation("Radio S - EX YU", "https://53a7ed211fc32.streamlock.net/asmedia/radio_s_ex_yu/playlist.m3u8", "https://53a7ed211fc32.streamlock.net/asmedia/radio_s_ex_yu/playlist.m3u8", "https://www.radios.rs/", "a1ef1ddc-5512-4f3b-aeae-37a4a0754768", false));
			list.add(new RadioStation("Radio S - Folk Stars", "https://5bc45691ca49f.streamlock.net/asmedia/radio_s_lounge/playlist.m3u8", "https://5bc45691ca49f.streamlock.net/asmedia/radio_s_lounge/playlist.m3u8", "https://www.radios.rs/", "6d0f743f-cad3-424f-9834-61c97f5283c3", false));
			list.add(new RadioStation("Radio S - Gold", "https://53a7ed211fc32.streamlock.net/asmedia/radio_s_golds_60_70/playlist.m3u8", "https://53a7ed211fc32.streamlock.net/asmedia/radio_s_golds_60_70/playlist.m3u8", "https://www.radios.rs/", "ed4fa9d5-fe3a-4d87-8b38-04ffeb6244b5", false));
			list.add(new RadioStation("Radio S - Južni", "https://53a7ed211fc32.streamlock.net/asmedia/radio_s_juzni/playlist.m3u8", "https://53a7ed211fc32.streamlock.net/asmedia/radio_s_juzni/playlist.m3u8", "https://www.radios.rs/", "0bd58d9b-880d-484b-90b7-36b7f578e392", false));
			list.add(new RadioStation("Radio S - Kids", "https://5bc45691ca49f.streamlock.net/asmedia/radio_s_kids/playlist.m3u8", "https://5bc45691ca49f.streamlock.net/asmedia/radio_s_kids/playlist.m3u8", "https://www.radios.rs/", "ab69eb82-2a86-48eb-98a7-805d86f21897", false));
			list.add(new RadioStation("Radio S - Latino", "https://53a7ed211fc32.streamlock.net/asmedia/radio_s_latino/playlist.m3u8", "https://53a7ed211fc32.streamlock.net/asmedia/radio_s_latino/playlist.m3u8", "https://www.radios.rs/", "b492b056-031a-4277-a90c-d06e9a3010be", false));
			list.add(new RadioStation("Radio S - Mix", "https://5bc45691ca49f.streamlock.net/asmedia/radio_s_mix/playlist.m3u8", "https://5bc45691ca49f.streamlock.net/asmedia/radio_s_mix/playlist.m3u8", "https://www.radios.rs/", "e155562c-6a9e-42d8-893d-c19f574caeb1", false));
			list.add(new RadioStation("Radio S - Narodni", "https://5bc45691ca49f.streamlock.net/asmedia/radio_s_kafana/playlist.m3u8", "https://5bc45691ca49f.streamlock.net/asmedia/radio_s_kafana/playlist.m3u8", "https://www.radios.rs/", "0aba7874-81bf-4cf5-bbfd-c74efa6176b7", false));
			list.add(new RadioStation("Radio S - Pop & Rock", "https://5bc45691ca49f.streamlock.net/asmedia/radio_s_pop_80_90/playlist.m3u8", "https://5bc45691ca49f.streamlock.net/asmedia/radio_s_pop_80_90/playlist.m3u8", "https://www.radios.rs/", "c418965f-dbae-4349-846d-ced9b6f2ba12", false));
			list.add(new RadioStation("Radio S - Pop Folk", "https://5bc45691ca49f.streamlock.net/asmedia/radio_s_pop_folk/playlist.m3u8", "https://5bc45691ca49f.streamlock.net/asmedia/radio_s_pop_folk/playlist.m3u8", "https://www.radios.rs/", "ca64007d-1ad4-43a4-9387-892fce74c14e", false));
			list.add(new RadioStation("Radio S - Rock", "https://53a7ed211fc32.streamlock.net/asmedia/radio_s_rock/playlist.m3u8", "https://53a7ed211fc32.streamlock.net/asmedia/radio_s_rock/playlist.m3u8", "https://www.radios.rs/", "0f1834f8-1f0a-4a40-8efb-2c6886f729d1", false));
			list.add(new RadioStation("Radio S - Trap & Rap", "https://53a7ed211fc32.streamlock.net/asmedia/radio_s_mchits/playlist.m3u8", "https://53a7ed211fc32.streamlock.net/asmedia/radio_s_mchits/playlist.m3u8", "https://www.radios.rs/", "51c61c88-dc4b-469d-b640-c1d74452d8b3", false));
			list.add(new RadioStation("Radio S - Xtra", "https://5bc45691ca49f.streamlock.net/asmedia/radio_s_love/playlist.m3u8", "https://5bc45691ca49f.streamlock.net/asmedia/radio_s_love/playlist.m3u8", "https://www.radios.rs/", "5b220b8c-7b04-4339-b7c8-1dbaa19ab20c", false));
			list.add(new RadioStation("Radio S - Zavičaj", "https://5bc45691ca49f.streamlock.net/asmedia/radio_s_zavicaj/playlist.m3u8", "https://5bc45691ca49f.streamlock.net/asmedia/radio_s_zavicaj/playlist.m3u8", "https://www.radios.rs/", "734da2b5-746b-4422-b279-24fd11a1d687", false));
			list.add(new RadioStation("Radio S BIH", "https://5bc45691ca49f.streamlock.net/asmedia/radios1-bih/playlist.m3u8", "https://5bc45691ca49f.streamlock.net/asmedia/radios1-bih/playlist.m3u8", "https://www.radios.rs/", "24a8b11f-3032-497d-95c2-c1ebed2a2c97", false));
			list.add(new RadioStation("Radio S1", "https://stream.radios.rs:9000/;", "https://stream.radios.rs:9000/;", "https://www.radios.rs/", "c9da5cd1-ea5d-41e7-9ccb-e566ec58e78a", false));
			list.add(new RadioStation("Radio S2", "https://stream.radios.rs:9002/;", "https://stream.radios.rs:9002/;", "https://www.radios.rs/", "de0433bd-e977-41de-bc1d-26c15be51f7f", false));
			list.add(new RadioStation("Radio S3", "https://stream.radios.rs:9004/;", "https://stream.radios.rs:9004/;", "https://www.radios.rs/", "759fd1b0-ebe0-458e-8924-953d3532fc73", false));
			list.add(new RadioStation("Radio S4", "https://5bc45691ca49f.streamlock.net/asmedia/gradski/playlist.m3u8", "https://5bc45691ca49f.streamlock.net/asmedia/gradski/playlist.m3u8", "https://www.radios.rs/", "66d6a4ed-f524-4b94-8970-f96dd65d8675", false));
			list.add(new RadioStation("Radio Santos", "https://radio.simplecloud.rs:8311/;", "https://radio.simplecloud.rs:8311/;", "http://rtvsantos.com/", "b3a43d5e-3300-47c1-9626-56cb79051661", false));
			list.add(new RadioStation("RADIO SENI", "https://server4p.com:7001/;", "https://server4p.com:7001/;", "http://www.radioseni.yolasite.com/", "31b80ef9-2493-43b2-88ff-f664d37bf994", false));
			list.add(new RadioStation("Radio Serbona", "http://192.184.9.158:8099/stream", "http://192.184.9.158:8099/stream", "https://www.radioserbona.rs", "5a0cec08-6cbf-49a0-a5d9-f8b56d298cb0", false));
			list.add(new RadioStation("Radio Skay", "http://185.119.89.63:8000/;", "http://185.119.89.63:8000/;", "http://www.radioskay.com", "46e3bbda-f7fb-4692-859c-aa25d1f6f7d9", false));
			list.add(new RadioStation("Radio Sladjana", "https://stream.zeno.fm/cdrq34c8dkhvv", "https://stream.zeno.fm/cdrq34c8dkhvv", "https://zeno.fm/radio/radio-sladjana/", "47d0ee36-f62f-47df-8e66-1bc28230edf3", false));
			list.add(new RadioStation("Radio Šljivovica", "https://stream.iradio.pro/proxy/radiosljivovica?mp=/stream", "https://stream.iradio.pro/proxy/radiosljivovica?mp=/stream", "http://www.radiosljivovica.net/", "8bcb0704-5a5c-43e4-937e-90e543042d2b", false));
			list.add(new RadioStation("Radio Sloboda", "https://stream.radiosloboda.rs/listen/radio_sloboda/radio.mp3", "https://stream.radiosloboda.rs/listen/radio_sloboda/radio.mp3", "", "501d1cc3-46e1-4612-9160-97aba20e98cf", false));
			list.add(new RadioStation("Radio Smederevo", "http://smederevo.ipradio.rs:8044/;", "http://smederevo.ipradio.rs:8044/;", "http://radiosmederevo.rs/", "a42e0584-1903-4442-bfdb-f10179d45fde", false));
			list.add(new RadioStation("Radio Song Niš", "https://stream.zeno.fm/ehzqrh42czzuv", "https://stream.zeno.fm/ehzqrh42czzuv", "", "53392c1e-a076-4b2d-84e9-e9f0e623e574", false));
			list.add(new RadioStation("Radio Sputnik", "https://icecast-rian.cdnvideo.ru/voicesrb", "https://icecast-rian.cdnvideo.ru/voicesrb", "https://rs.sputniknews.com", "2066ab0b-f341-493d-9902-ed519036bc07", false));
			list.add(new RadioStation("Radio Srbobran", "http://stream.iradio.pro:8004/stream.mp3", "http://stream.iradio.pro:8004/stream.mp3", "http://mojsrbobran.net/", "1fb8e8b4-d11c-466c-9578-d0efe5d4d54d", false));
			list.add(new RadioStation("Radio Stara Čaršija", "http://radio.dukahosting.com:8026/;", "http://radio.dukahosting.com:8026/;", "http://www.radiostaracarsija.com", "b43a5cc8-257e-41d3-b1b2-f308da6a7c9e", false));
			list.add(new RadioStation("Radio Stara Pazova", "http://95.140.123.22:8000/;stream.nsv", "http://95.140.123.22:8000/;stream.nsv", "http://www.rtvstarapazova.rs", "eedf1421-17e6-4505-85a2-700f1a7e4154", false));
			list.add(new RadioStation("Radio Stari Grad", "http://stream.rsg.rs:8043/;", "http://stream.rsg.rs:8043/;", "http://www.rsg.rs", "da6f6c69-1981-4b63-9428-44ab693b87ee", false));
			list.add(new RadioStation("Radio Stari Grad - Party Time", "http://stream.rsg.rs:8073/;", "http://stream.rsg.rs:8073/;", "http://www.rsg.rs", "f685a527-60b6-4753-a2ac-ab26e0a3ea74", false));
			list.add(new RadioStation("Radio Stari Grad - Relax", "http://stream.rsg.rs:8063/;", "http://stream.rsg.rs:8063/;", "http://www.rsg.rs", "91987896-439d-4631-89bb-e6c825f115cf", false));
			list.add(new RadioStation("Radio Stari Grad - TOP 44", "http://stream.rsg.rs:8053/;", "http://stream.rsg.rs:8053/;", "http://www.rsg.rs", "b1c3ff0a-2517-4719-9b2e-12dc08c747e4", false));
			list.add(new RadioStation("Radio Studio B", "http://radio.studiob.rs:8004/;", "http://radio.studiob.rs:8004/;", "http://studiob.rs", "af7a33c6-b7e4-4bc6-83f2-3bbcedb7fbc6", false));
			list.add(new RadioStation("Radio Subotica", "http://vtvsu.yunethosting.net:8000/stream", "http://vtvsu.yunethosting.net:8000/stream", "https://vojvodjanski.com/tvsubotica", "ee9eacc2-bc75-4819-ab0e-34a6c11b57e7", false));
			list.add(new RadioStation("Radio Šumadinac EX YU", "https://media.srb-streaming.com/stream/radio-sumadinac-ex-yu", "https://media.srb-streaming.com/stream/radio-sumadinac-ex-yu", "https://www.radiosumadinac.com", "0c2d309a-a6db-4590-b03e-271e83fd627b", false));
			list.add(new RadioStation("Radio Šumadinac Folk", "https://media.srb-streaming.com/stream/radio-sumadinac-folk", "https://media.srb-streaming.com/stream/radio-sumadinac-folk", "https://www.radiosumadinac.com", "0866f829-0f4d-413d-a0e5-cd86b956442c", false));
			list.add(new RadioStation("Radio Šumadinac Južni Vetar", "https://media.srb-streaming.com/stream/radio-sumadinac-juzni", "https://media.srb-streaming.com/stream/radio-sumadinac-juzni", "https://www.radiosumadinac.com", "a03d64d0-635d-48f4-bbbf-7a2c65b70d38", false));
			list.add(new RadioStation("Radio Šumadinac Kolo", "https://media.srb-streaming.com/stream/radio-sumadinac-kolo", "https://media.srb-streaming.com/stream/radio-sumadinac-kolo", "https://www.radiosumadinac.com", "72f6dd63-2de3-4993-ba90-12e9b2d69858", false));
			list.add(new RadioStation("Radio Šumadinac Krajiška", "https://media.srb-streaming.com/stream/radio-sumadinac-krajiska", "https://media.srb-streaming.com/stream/radio-sumadinac-krajiska", "https://www.radiosumadinac.com", "42bf9f91-db85-4f31-a2ae-79849ff6c4b6", false));
			list.add(new RadioStation("Radio Šumadinac Narodna", "https://media.srb-streaming.com/stream/radio-sumadinac-narodna", "https://media.srb-streaming.com/stream/radio-sumadinac-narodna", "https://www.radiosumadinac.com", "e67370c1-166d-45a2-91db-16cd8e2fe7a9", false));
			list.add(new RadioStation("Radio Šumadinac Sevdah", "https://media.srb-streaming.com/stream/radio-sumadinac-sevdah", "https://media.srb-streaming.com/stream/radio-sumadinac-sevdah", "https://www.radiosumadinac.com", "9edc5a72-a26b-4c9b-9676-b9425ccfc1e6", false));
			list.add(new RadioStation("Radio Šumadinac Starogradska", "https://media.srb-streaming.com/stream/radio-sumadinac-starogradska", "https://media.srb-streaming.com/stream/radio-sumadinac-starogradska", "https://www.radiosumadinac.com", "bff7a4f9-11c0-4b4c-b9b3-3b42f5fa8881", false));
			list.add(new RadioStation("Radio Šumadinac Strana", "https://media.srb-streaming.com/stream/radio-sumadinac-strana", "https://media.srb-streaming.com/stream/radio-sumadinac-strana", "https://www.radiosumadinac.com", "2e4bff7b-e061-44d7-bc24-ae65baa5fc02", false));
			list.add(new RadioStation("Radio Šumadinac Uživo", "https://media.srb-streaming.com/stream/radio-sumadinac-uzivo", "https://media.srb-streaming.com/stream/radio-sumadinac-uzivo", "https://www.radiosumadinac.com", "eb7fee96-99d3-4c38-9599-3b4ae44d0157", false));
			list.add(new RadioStation("Radio Tivat", "https://radio.dukahosting.com/8008/stream", "https://radio.dukahosting.com/8008/stream", "https://www.radiotivat.com", "236020c7-e381-473e-92ee-a2b1bf74ea6b", false));
			list.add(new RadioStation("Radio TZAR", "https://prd-icecast.spectar.tv/ramboamadeus", "https://prd-icecast.spectar.tv/ramboamadeus", "https://ramboamadeus.com/", "0638a922-1040-42f2-8570-b594edfcc278", false));
			list.add(new RadioStation("RADIO UNA", "https://mhpanel.mediahosting025.com/listen/radio_una/;", "https://mhpanel.mediahosting025.com/listen/radio_una/;", "", "0946de3b-d981-4aae-9702-558fdb8369d6", false));
			list.add(new RadioStation("Radio Vizioni", "http://live.rcast.net:8864/stream", "http://live.rcast.net:8864/stream", "https://www.radio-vizioni.com", "d8cdf512-61de-438a-9e8f-8f1d9f7868b7", false));
			list.add(new RadioStation("Radio Vladimirci", "http://icecast.astratelekom.com:8000/vladimirci", "http://icecast.astratelekom.com:8000/vladimirci", "http://www.radiovladimirci.com/", "37157714-55cf-4b40-85e6-d8a4c6f90f66", false));
			list.add(new RadioStation("Radio Zelengrad", "https://usa5.fastcast4u.com/proxy/pddonlcc?mp=/1", "https://usa5.fastcast4u.com/proxy/pddonlcc?mp=/1", "http://www.radiozelengrad.com/", "2e9ce2ef-8da4-4153-b61f-e406ed8119b3", false));
			list.add(new RadioStation("Radio Zlatibor", "http://stream11.shoutcastsolutions.com:8002/;", "http://stream11.shoutcastsolutions.com:8002/;", "http://radiozlatibor.com", "07094a23-e36d-464d-93f9-4770f2a65dab", false));
			list.add(new RadioStation("Radio Zrenjanin", "https://radio.dukahosting.com:7031/;", "https://radio.dukahosting.com:7031/;", "https://radiozrenjanin.rs/", "55457146-f5a3-4f1c-a6f4-2db7d28c6450", false));
			list.add(new RadioStation("RefRef Radio", "http://46.240.128.177:82/;", "http://46.240.128.177:82/;", "http://www.refref.info/", "903d0d57-c06b-47f4-afa8-000c5964cfb3", false));
			list.add(new RadioStation("Resavski radio", "https://e3.radiomorava.rs/radio/8010/resavskiradio128.mp3", "https://e3.radiomorava.rs/radio/8010/resavskiradio128.mp3", "http://www.resavski.rs", "9676e475-f136-4c83-871d-7f0331bc4ce5", false));
			list.add(new RadioStation("Rock Radio Beograd", "https://edge9.pink.rs/rockstream/;", "https://edge9.pink.rs/rockstream/;", "https://rockradio.rs/", "fa6e7b5d-4563-4e3f-ac29-9f67f764404b", false));
			list.add(new RadioStation("Rom Radio", "http://91.121.155.140:23032/;", "http://91.121.155.140:23032/;", "http://www.romradio.rs", "7df939e9-3ace-4ec0-8c59-9f56a620c774", false));
			list.add(new RadioStation("Romski Radio Sabac", "https://freeuk22.listen2myradio.com/live.mp3?typeportmount=s2_12008_stream_192388803", "https://freeuk22.listen2myradio.com/live.mp3?typeportmount=s2_12008_stream_192388803", "https://romskiradiosabac.radiostream321.com", "91a982a1-9e90-4460-9027-c2a967049097", false));
			list.add(new RadioStation("RTI FM", "https://mastermedia.shoutca.st/proxy/radioin?mp=/stream", "https://mastermedia.shoutca.st/proxy/radioin?mp=/stream", "http://www.rtifm.rs/", "f8abbac2-c921-4bcc-9aed-51fb3c1700da", false));
			list.add(new RadioStation("RTS Rokenroler", "http://rtsradio-live.morescreens.com/RTS_2_006/audio/chunklist.m3u8", "http://rtsradio-live.morescreens.com/RTS_2_006/audio/chunklist.m3u8", "https://rtsplaneta.rs/", "7332e7ac-2658-413c-ae1d-f8f94f330697", false));
			list.add(new RadioStation("RTV Radio Belle Amie", "http://92.60.230.200:5040/;", "http://92.60.230.200:5040/;", "http://www.belami.rs", "93a224ac-2887-4465-bee1-20d630ea44e2", false));
			list.add(new RadioStation("Rubin Radio", "http://92.60.230.200:5055/;", "http://92.60.230.200:5055/;", "http://www.rubinradio.com/", "380e27ec-1ddc-4746-9553-980ec3cbba9f", false));
			list.add(new RadioStation("Skala Radio", "http://178.238.236.240:8004/;", "http://178.238.236.240:8004/;", "https://skalaradio.com", "3babfa77-18a6-4e1c-aec2-b04cbda0a63a", false));
			list.add(new RadioStation("Slovo Ljubve", "http://160.153.245.85:8000/;", "http://160.153.245.85:8000/;", "http://www.slovoljubve.com", "2247bf35-5bc8-4eec-8fa9-fb1b2d1610b0", false));
			list.add(new RadioStation("Soko Radio", "https://srv.mediastriming.com/8002/stream", "https://srv.mediastriming.com/8002/stream", "", "35a87f7a-5214-4f7d-90fa-28079ab29091", false));
			list.add(new RadioStation("Srce Krajine", "https://srv.mediastriming.com/8330/stream", "https://srv.mediastriming.com/8330/stream", "https://srce-krajine.com/", "a4ac9db9-5dae-4ca7-b938-45f60222e32f", false));
			// This entry passes true for hasLogo, so its media metadata carries a display icon URI
			// while the entries around it do not.
			list.add(new RadioStation("Star Radio", "https://radiostar.pro/stream/narodna.php", "https://radiostar.pro/stream/narodna.php", "https://radiostar.pro/", "819c8ced-ea2d-49d4-a53b-6b84a988cf17", true));
			list.add(new RadioStation("Super FM", "https://onair.superfm.rs/superfm.mp3", "https://onair.superfm.rs/superfm.mp3", "https://superfm.rs", "8ae24750-c855-49f1-855d-678e0ace7d78", false));
			list.add(new RadioStation("Svetski Radiio", "https://s1.skeletor.rs/svetski", "https://s1.skeletor.rs/svetski", "http://svetskiradio.com", "8c464b6a-cba3-4bb2-9fd0-9f695fe19c5a", false));
			list.add(new RadioStation("Szabadkai Magyar Rádió", "http://stream.nmih.hu:4110/live.mp3", "http://stream.nmih.hu:4110/live.mp3", "https://pannonrtv.com/szabadkai-magyar-radio", "2aa41130-71ec-4aab-bc6c-a204b79414a9", false));
			list.add(new RadioStation("TDI - Beograd", "http://streaming.tdiradio.com/tdiradio", "http://streaming.tdiradio.com/tdiradio", "https://tdiradio.com", "ed96a165-992d-41e1-a1d1-3fe02cb7daba", false));
			list.add(new RadioStation("TDI - Chillout", "http://streaming.tdiradio.com/chillout", "http://streaming.tdiradio.com/chillout", "https://tdiradio.com", "010e73ac-33eb-4a4a-80e1-568d99f11e55", false));
			list.add(new RadioStation("TDI - Classics", "http://streaming.tdiradio.com/classics", "http://streaming.tdiradio.com/classics", "https://tdiradio.com", "6eeea7b4-cae3-4d68-abd7-f0f4f82551ac", false));
			list.add(new RadioStation("TDI - Crna Gora", "https://streaming.tdiradio.com/crnagora.mp3", "https://streaming.tdiradio.com/crnagora.mp3", "https://tdiradio.com", "5f5d6127-01a4-4fe5-b48c-6298acc5be55", false));
			list.add(new RadioStation("TDI - Domaćica", "https://streaming.tdiradio.com/tdiradio.mp3", "https://streaming.tdiradio.com/tdiradio.mp3", "https://tdiradio.com", "ffe0273b-8404-427f-a42b-9de33c0add9f", false));
			list.add(new RadioStation("TDI - Love", "http://streaming.tdiradio.com/love", "http://streaming.tdiradio.com/love", "https://tdiradio.com", "89ec30d8-0c19-4558-83fc-1ca372bd2a99", false));
			list.add(new RadioStation("TDI - POP RNB Hits", "http://streaming.tdiradio.com/poprnbhits", "http://streaming.tdiradio.com/poprnbhits", "https://tdiradio.com", "48c2e6b1-fe33-4bfa-aafd-e92c24ad421e", false));
			list.add(new RadioStation("TDI - Top 40", "http://streaming.tdiradio.com/top40", "http://streaming.tdiradio.com/top40", "https://tdiradio.com", "221a4348-758d-415c-a989-05d158a87109", false));
			list.add(new RadioStation("TDI Radio", "https://streaming.tdiradio.com/tdiradio.mp3", "https://streaming.tdiradio.com/tdiradio.mp3", "https://tdiradio.com/", "aa74b692-c401-47df-ba5a-dfee3b6e2b75", false));
			list.add(new RadioStation("Tempo Radio", "http://195.252.68.166:8200/;", "http://195.252.68.166:8200/;", "https://temporadio.rs", "a4efa578-aa45-43fc-8145-da6a60bd10f5", false));
			list.add(new RadioStation("Tim Radio", "http://213.239.205.210:6024/;", "http://213.239.205.210:6024/;", "", "e43c5a3c-6568-4019-88f1-bd77f98577f7", false));
			list.add(new RadioStation("Top FM", "http://topfm64.streaming.rs:9285/;", "http://topfm64.streaming.rs:9285/;", "http://www.topfm.rs", "10fa73c6-7260-4854-ab7b-e249aa4e697e", false));
			list.add(new RadioStation("TV Istok - Hit Radio", "https://radio.tvistok.com/radio/8000/live", "https://radio.tvistok.com/radio/8000/live", "https://tvistok.com/2016/12/radio/", "a2cc2801-239a-4732-bd92-de1a783e41e3", false));
			list.add(new RadioStation("VIP Radio", "http://vip128.streaming.rs:8110/;", "http://vip128.streaming.rs:8110/;", "http://radiovip.org", "e4085496-77e8-4ec5-b005-82d2ad447bd9", false));
			list.add(new RadioStation("VLADIX 2 Rock", "http://vladix.dukahosting.com:8022/sid=1", "http://vladix.dukahosting.com:8022/sid=1", "http://radio.vladix.net", "9465bf6c-9cea-45e0-8602-738d46163bbe", false));
			list.add(new RadioStation("VLADIX 3 Soft", "http://centova.dukahosting.com:8676/;", "http://centova.dukahosting.com:8676/;", "http://radio.vladix.net", "b68105e7-d2d4-4379-855f-f6ce9314becc", false));
			list.add(new RadioStation("VLADIX 4 Rok", "http://vladix.dukahosting.com:8010/sid=1", "http://vladix.dukahosting.com:8010/sid=1", "http://radio.vladix.net", "c14d4468-0d3c-40c2-9045-b43834a5831c", false));
			list.add(new RadioStation("VLADIX 5 Super", "http://radio.dukahosting.com:8050/;", "http://radio.dukahosting.com:8050/;", "http://radio.vladix.net", "21fd366e-320b-49d1-a78e-e81247d34e3d", false));
			list.add(new RadioStation("VLADIX Radio", "http://vladix.dukahosting.com:8000/sid=1", "http://vladix.dukahosting.com:8000/sid=1", "http://radio.vladix.net", "479bf290-4e5a-40ed-a65f-cdef07f4bdf5", false));
			list.add(new RadioStation("Vudulicious Radio", "http://109.206.96.34:8200/;", "http://109.206.96.34:8200/;", "http://www.vudulicious.net", "7ac76c77-888d-4f9c-9a99-67bd05cdb259", false));
			list.add(new RadioStation("Yu Radio", "https://yuradio.ipradio.rs:9036/;", "https://yuradio.ipradio.rs:9036/;", "https://yuradio.rs/", "e74b0c43-b03f-4aae-9404-6f2ac900faee", false));
			list.add(new RadioStation("YuEco Radio", "http://s1.skeletor.rs/yueco", "http://s1.skeletor.rs/yueco", "http://www.yueco.rs", "60c92eff-82eb-4e19-afab-acb2593a3581", false));
			list.add(new RadioStation("Zlatiborski 106", "http://213.239.205.210:8082/stream", "http://213.239.205.210:8082/stream", "https://zlatiborski106radio.business.site/", "a9a12abf-0136-4ff1-8de5-8918d91c00f3", false));
			// Saves the complete list in one call and returns whatever the repository's saveAll
			// returns.
			return MyApplication.Companion.getRepository().saveAll(list);
		}

		public final List getFavouriteStations() {
			// Returns favourites plus the station whose id PrefsStore reports as the last one,
			// even when that station is not a favourite. Rows are ordered by favourite_order
			// ascending, so an unmarked last station with order 0 lands before favourites with
			// order 999. Example: last id 42 binds the second placeholder to "42".
			return findRadios("favourite = ? OR id_radio_source = ?", new String[]{"1", String.valueOf(PrefsStore.instance.getLastRadioId())}, "favourite_order", false);
		}

		public final Comparator getFavouriteOrderComparator() {
			// The lambda casts both arguments to RadioStation, so the comparator works only on
			// lists of stations.
			return (o1, o2) -> Companion.compareByFavouriteOrder((RadioStation)o1, (RadioStation)o2);
		}
		public final Comparator getRecommendedPositionComparator() {
			// Casts both arguments to RadioStation and orders by recommendedPosition ascending.
			return (o1, o2) -> Companion.compareByRecommendedPosition((RadioStation)o1, (RadioStation)o2);
		}


		public final List getFavourites() {
			// Favourites only, ordered by name, unlike getFavouriteStations, which orders by
			// favourite_order and adds the last station.
			return findRadios("favourite = ?", new String[]{"1"}, "name", false);
		}

		public final List getNonOwnStations() {
			// Catalogue stations: rows whose is_own column is 0, ordered by name.
			return findRadios("is_own = ?", new String[]{"0"}, "name", false);
		}

		public final List getOwnStations() {
			// Stations the user added: rows whose is_own column is 1, ordered by name.
			return findRadios("is_own = ?", new String[]{"1"}, "name", false);
		}

		public final List getRecommendedStations() {
			// Rows with recommended = 1, ordered by name rather than by recommended_position;
			// getRecommendedPositionComparator is available for that order.
			return findRadios("recommended = ?", new String[]{"1"}, "name", false);
		}

		/**
		 * Shared query path for every list here. A null where and null arguments select all rows;
		 * distinct picks the repository's distinct query. Each row becomes a station through the
		 * public full constructor, and the result is a new list, empty when no row matches.
		 */
		private final List findRadios(String where, String[] whereArgs, String orderBy, boolean distinct) {

			ArrayList stations = new ArrayList();
			try {
				// The repository is fetched on each call from MyApplication rather than held by
				// the companion.
				RadioRepository repository = MyApplication.Companion.getRepository();
				// The distinct variant is requested only by getSimilarStations; every other caller
				// passes false.
				List<HashMap> rows = distinct
						? repository.queryDistinct("radio_sources", where, whereArgs, orderBy)
						: repository.query("radio_sources", where, whereArgs, orderBy);

				// Rows arrive as maps from column name to String value, the same shape loadFromMap
				// reads, and are converted in query order.
				for (Map row : rows) {
					Date lastUpdated = null;
					// Same date rule as loadFromMap: missing text leaves null, and text not in the
					// yyyy-MM-dd HH:mm:ss pattern throws a ParseException that ends the whole
					// query.
					String lastUpdatedText = (String) row.get("date_last_updated");
					if (lastUpdatedText != null) {
						lastUpdated = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(lastUpdatedText);
					}

					// The id column must be present; a missing id fails the null check and aborts
					// the whole list, not just this row.
					String idText = (String) row.get("id_radio_source");
					Intrinsics.checkNotNull(idText);
					int id = Integer.parseInt(idText);

					// Text columns may be null and are passed on unchanged.
					String name = (String) row.get("name");
					String urlLq = (String) row.get("url_lq");
					String urlHq = (String) row.get("url_hq");
					String website = (String) row.get("website");
					String description = (String) row.get("description");

					String news = (String) row.get("news");

					String newsLink = (String) row.get("news_link");

					// Numeric columns must be present and numeric: "5" parses to 5, while a
					// missing or non-numeric value stops the query with an exception.
					String listeningPositionText = (String) row.get("listening_position");
					Intrinsics.checkNotNull(listeningPositionText);
					int listeningPosition = Integer.parseInt(listeningPositionText);

					String favouriteText = (String) row.get("favourite");
					Intrinsics.checkNotNull(favouriteText);
					// Only 1 counts as true, matching the 1 or 0 written by toContentValues; any
					// other number gives false.
					boolean favourite = 1 == Integer.parseInt(favouriteText);

					String recommendedText = (String) row.get("recommended");
					Intrinsics.checkNotNull(recommendedText);

					boolean recommended = 1 == Integer.parseInt(recommendedText);

					String recommendedPositionText = (String) row.get("recommended_position");
					Intrinsics.checkNotNull(recommendedPositionText);
					int recommendedPosition = Integer.parseInt(recommendedPositionText);

					String ownText = (String) row.get("is_own");
					Intrinsics.checkNotNull(ownText);
					boolean own = 1 == Integer.parseInt(ownText);

					String favouriteOrderText = (String) row.get("favourite_order");
					Intrinsics.checkNotNull(favouriteOrderText);
					int favouriteOrder = Integer.parseInt(favouriteOrderText);

					// uuid may be null, as stations built with the five-argument constructor store
					// none.
					String uuid = (String) row.get("uuid");

					String hasLogoText = (String) row.get("has_logo");
					Intrinsics.checkNotNull(hasLogoText);
					boolean hasLogo = 1 == Integer.parseInt(hasLogoText);

					String adFreeText = (String) row.get("is_ad_free");
					Intrinsics.checkNotNull(adFreeText);
					boolean adFree = 1 == Integer.parseInt(adFreeText);

					String hideStreamText = (String) row.get("is_hide_stream");
					Intrinsics.checkNotNull(hideStreamText);
					boolean hideStream = 1 == Integer.parseInt(hideStreamText);

					String approvedText = (String) row.get("is_approved");
					Intrinsics.checkNotNull(approvedText);
					boolean approved = 1 == Integer.parseInt(approvedText);

					String recommendableText = (String) row.get("is_recommendable");
					Intrinsics.checkNotNull(recommendableText);
					boolean recommendable = 1 == Integer.parseInt(recommendableText);

					// Uses the public constructor with a null marker; all twenty fields from the
					// row plus the parsed date are passed in constructor order.
					stations.add(new RadioStation(id, name, urlLq, urlHq, website, description, news, newsLink, listeningPosition, favourite, recommended, recommendedPosition, own, favouriteOrder, uuid, hasLogo, adFree, hideStream, approved, recommendable, lastUpdated, (DefaultConstructorMarker) null));
				}

			} catch (Throwable thrown) {
				// Rethrows any failure unchanged, checked ParseException included, so a single bad
				// row makes the whole call throw instead of returning a partial list.
				throw sneakyThrow(thrown);
			}

			// Reached only when every row converted; the list keeps the order given by orderBy.
			return stations;
		}

		/**
		 * Orders by recommendedPosition: positions 3 and 7 give 3 - 7 = -4, so the station at 3
		 * sorts first; equal positions give 0.
		 */
		private static final int compareByRecommendedPosition(RadioStation radioStation, RadioStation radioStation2) {
			Intrinsics.checkNotNullParameter(radioStation, "o1");
			Intrinsics.checkNotNullParameter(radioStation2, "o2");

			return radioStation.getRecommendedPosition() - radioStation2.getRecommendedPosition();
		}
		/**
		 * Orders by favouriteOrder the same way: orders 0 and 999 give -999, so the 0 station
		 * sorts before the one marked through setFavourite.
		 */
		private static final int compareByFavouriteOrder(RadioStation radioStation, RadioStation radioStation2) {
			Intrinsics.checkNotNullParameter(radioStation, "o1");
			Intrinsics.checkNotNullParameter(radioStation2, "o2");
			return radioStation.getFavouriteOrder() - radioStation2.getFavouriteOrder();
		}

		// Rethrows checked exceptions without declaring them.
		private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
			// Same unchecked cast as the outer helper: the throwable leaves with its original
			// type, and the RuntimeException return type only lets findRadios write throw
			// sneakyThrow(...).
			throw (T) thrown;
		}

	}
}
