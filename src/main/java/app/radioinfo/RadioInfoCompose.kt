/*
 * Builds the station-info screen from separate composable parts: screenLayout hands the twenty
 * parts to ScreenLayoutGroup, and screenContent arranges them in a scrolling column with the info
 * card pinned over its bottom. Most parts read the activity's RadioViewModel through radioModel,
 * so they share one state; the rest get their values as arguments. Links out of the app go through
 * LinkButton, which asks with LeavingAppDialog before opening anything. Dialog texts and buttons
 * come from RadioInfoComposables.instance, cast to slot types by composable, part and button, and
 * sit on the cardColor ground in white.
 */
package app.radioinfo

import ads.AdBannerHelper
import ads.AdViewFactory
import android.content.Intent
import android.net.Uri
import android.widget.LinearLayout
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.ExplicitGroupsComposable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.radio.RadioStation
import app.radio.Tag
import app.ui.composables.ExpandableTextKt
import coil.imageLoader
import coil.request.ImageRequest
import com.cylerex.rsradio.R
import com.cylerex.skradio.activities.RadioInfoActivity
import com.cylerex.skradio.ui.TemplateView
import com.cylerex.skradio.viewModel.AdsViewModel
import com.cylerex.skradio.viewModel.RadioTheme
import com.cylerex.skradio.viewModel.RadioViewModel
import com.google.android.gms.ads.nativead.NativeAd

/*
 * The station-info screen (RadioInfoActivity): screenLayout places the twenty parts the activity
 * hands it; each part reads what it shows from its arguments, or from the activity's view models.
 * Colours come from the theme in use (RadioTheme).
 */

/** The activity's own instance of a view model (the one its `by viewModels()` gives). */
private inline fun <reified T : ViewModel> RadioInfoActivity.model(): T = ViewModelProvider(this)[T::class.java]

/**
 * Remembered per activity, so recompositions reuse the model instead of asking the provider each
 * time; the provider gives the activity one instance per class, so every part sees the same state.
 */
@Composable
private fun radioModel(activity: RadioInfoActivity): RadioViewModel = remember(activity) { activity.model() }

/**
 * The screen: its layout in a restart group of its own, whose restart is a RadioInfoContent
 * (ScreenLayoutGroup, in compiled form, opens the group and registers it).
 */
@Composable
@ExplicitGroupsComposable
@NonRestartableComposable
fun screenLayout(
    logo: @Composable () -> Unit, name: @Composable () -> Unit, website: @Composable () -> Unit, share: @Composable () -> Unit,
    favorite: @Composable () -> Unit, news: @Composable () -> Unit, genres: @Composable () -> Unit, tags: @Composable () -> Unit,
    websiteLink: @Composable () -> Unit, streamName: @Composable () -> Unit, descriptionLine: @Composable () -> Unit, ad: @Composable () -> Unit,
    back: @Composable () -> Unit, description: @Composable () -> Unit, info: @Composable () -> Unit, bitrate: @Composable () -> Unit,
    similar: @Composable () -> Unit, streamUrl: @Composable () -> Unit, footer: @Composable () -> Unit, approvedMark: @Composable () -> Unit,
    theme: RadioTheme,
    showInfo: MutableState<Boolean>,
    nativeId: Int
) = ScreenLayoutGroup.screenLayout(
    logo, name, website, share, favorite, news, genres, tags, websiteLink, streamName, descriptionLine, ad, back, description, info, bitrate,
    similar, streamUrl, footer, approvedMark, theme, showInfo, nativeId, currentComposer, 0, 0, 0
)

/** What [screenLayout] lays out, inside its restart group (so it has none of its own). */
@Composable
@NonRestartableComposable
fun screenContent(
    logo: @Composable () -> Unit,
    name: @Composable () -> Unit,
    website: @Composable () -> Unit,
    share: @Composable () -> Unit,
    favorite: @Composable () -> Unit,
    news: @Composable () -> Unit,
    genres: @Composable () -> Unit,
    tags: @Composable () -> Unit,
    websiteLink: @Composable () -> Unit,
    streamName: @Composable () -> Unit,
    descriptionLine: @Composable () -> Unit,
    ad: @Composable () -> Unit,
    back: @Composable () -> Unit,
    description: @Composable () -> Unit,
    info: @Composable () -> Unit,
    bitrate: @Composable () -> Unit,
    similar: @Composable () -> Unit,
    streamUrl: @Composable () -> Unit,
    footer: @Composable () -> Unit,
    approvedMark: @Composable () -> Unit,
    theme: RadioTheme,
    showInfo: MutableState<Boolean>,
    nativeId: Int
) {
    // The background comes before systemBarsPadding, so it fills the whole window including the
    // bar areas, while everything inside is kept clear of the bars.
    Box(Modifier.fillMaxSize().background(theme.background).systemBarsPadding()) {
        // Only this column scrolls; the info card below sits outside it and stays at the bottom
        // edge.
        Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(horizontal = 16.dp)) {
            // Top bar: the weighted spacer pushes website, share and favourite to the end; a part
            // that draws nothing, such as website with an empty address, just leaves its place
            // out.
            Row(verticalAlignment = Alignment.CenterVertically) {
                back()
                Spacer(Modifier.weight(1f))
                website()
                share()
                favorite()
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                logo()
                Spacer(Modifier.width(12.dp))
                // Takes what the row leaves after the logo and its 12 dp gap, so a long name is
                // bounded there instead of pushing the logo.
                Column(Modifier.weight(1f)) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // Weight with fill = false lets the name take at most the width left but
                        // no more than it needs, so the approval mark sits right after a short
                        // name and still fits after a long one.
                        Box(Modifier.weight(1f, fill = false)) { name() }
                        approvedMark()
                    }
                    descriptionLine()
                }
            }
            // The sections below appear in this order, most of them drawing nothing when they have
            // nothing to show.
            Spacer(Modifier.height(8.dp))
            streamName()
            bitrate()
            news()
            genres()
            tags()
            description()
            websiteLink()
            streamUrl()
            // A new id (the screen turned) builds the ad slot afresh, so its ad loads again.
            key(nativeId) { ad() }
            similar()
            footer()
        }
        // Drawn after the column, so the info card lies on top of it, 16 dp in from the bottom
        // edge.
        Box(Modifier.align(Alignment.BottomCenter).padding(16.dp)) { info() }
    }
}

/**
 * The restart of [screenLayout] that RadioInfoContent runs: screenLayout again in [composer], with
 * the parts, theme, info state, ad id and changed flags it was given.
 */
fun showScreenLayout(
    logo: @Composable () -> Unit, name: @Composable () -> Unit, website: @Composable () -> Unit, share: @Composable () -> Unit,
    favorite: @Composable () -> Unit, news: @Composable () -> Unit, genres: @Composable () -> Unit, tags: @Composable () -> Unit,
    websiteLink: @Composable () -> Unit, streamName: @Composable () -> Unit, descriptionLine: @Composable () -> Unit, ad: @Composable () -> Unit,
    back: @Composable () -> Unit, description: @Composable () -> Unit, info: @Composable () -> Unit, bitrate: @Composable () -> Unit,
    similar: @Composable () -> Unit, streamUrl: @Composable () -> Unit, footer: @Composable () -> Unit, approvedMark: @Composable () -> Unit,
    theme: RadioTheme, showInfo: MutableState<Boolean>, nativeId: Int,
    changed: Int, changed1: Int, changed2: Int, composer: Composer, force: Int
): Any = ScreenLayoutGroup.recompose(
    logo, name, website, share, favorite, news, genres, tags, websiteLink, streamName, descriptionLine, ad, back, description, info, bitrate,
    similar, streamUrl, footer, approvedMark, theme, showInfo, nativeId, changed, changed1, changed2, composer, force
)

/** Material 3 `Text` for a String, same parameters in the same order, for the Java dialog parts. */
@JvmName("text")
@Composable
fun DialogText(
    text: String,
    modifier: Modifier? = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontStyle: FontStyle? = null,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    textDecoration: TextDecoration? = null,
    textAlign: TextAlign? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    onTextLayout: ((TextLayoutResult) -> Unit)? = null,
    style: TextStyle = LocalTextStyle.current
) = Text(
    text, modifier ?: Modifier, color, fontSize, fontStyle, fontWeight, fontFamily, letterSpacing, textDecoration,
    textAlign, lineHeight, overflow, softWrap, maxLines, minLines, onTextLayout, style
)

/*
 * The dialog parts of RadioInfoComposables, as the composable lambdas they are. An unchecked cast:
 * Kotlin's own check of a function type takes a ComposableLambda, which is every FunctionN at once,
 * for the first arity only.
 */
@Suppress("UNCHECKED_CAST")
private fun <T> composable(lambda: Any): T = lambda as T

/**
 * Slot type of AlertDialog's title and text.
 */
private fun part(lambda: Any) = composable<@Composable () -> Unit>(lambda)

/**
 * TextButton runs its content in a RowScope, so button parts are cast to that receiver type.
 */
private fun button(lambda: Any) = composable<@Composable RowScope.() -> Unit>(lambda)

/**
 * The ground of cards and dialogs, which carry white text (so do the dialog parts): the theme's
 * surface, or its accent when the theme is a light one.
 */
private fun cardColor(theme: RadioTheme) = if (theme.text.luminance() > 0.5f) theme.surface else theme.accent

/** Asks before a link takes the user out of the app; [onContinue] follows the link. */
@Composable
private fun LeavingAppDialog(fromList: Boolean, theme: RadioTheme, onDismiss: () -> Unit, onContinue: () -> Unit) {
    // fromList picks the dialog variants of the texts and buttons, used by links within the
    // sections, over the screen variants used by the top bar.
    val parts = RadioInfoComposables.instance
    // Confirm closes the dialog before following the link; title and text are set white to match
    // the cardColor ground.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = { onDismiss(); onContinue() }, content = button(if (fromList) parts.continueButtonDialog else parts.continueButton))
        },
        dismissButton = {
            TextButton(onClick = onDismiss, content = button(if (fromList) parts.backButtonDialog else parts.backButton))
        },
        title = part(if (fromList) parts.leavingAppTitleDialog else parts.leavingAppTitleScreen),
        text = part(if (fromList) parts.leavingAppDescriptionDialog else parts.leavingAppDescriptionScreen),
        containerColor = cardColor(theme),
        titleContentColor = Color.White,
        textContentColor = Color.White
    )
}

/** Opens [url] in another app after the leaving-the-app question; an empty url shows nothing. */
@Composable
private fun LinkButton(activity: RadioInfoActivity, url: String, fromList: Boolean, theme: RadioTheme, content: @Composable (open: () -> Unit) -> Unit) {
    // An empty url draws neither the content nor the dialog, so any heading the caller put inside
    // content disappears with it, as in logoSection.
    if (url.isEmpty()) return
    // The flag is remembered per call site, so each link keeps its own question.
    var asking by remember { mutableStateOf(false) }
    // content gets the opener; calling it only raises the flag, and the dialog appears on the next
    // composition.
    content { asking = true }
    if (asking) {
        // Dismissal lowers the flag; continuing parses the url and hands it to
        // AdBannerHelper.openUri with the activity.
        LeavingAppDialog(fromList, theme, { asking = false }) { AdBannerHelper.openUri(activity, Uri.parse(url)) }
    }
}

/** The station's logo from [url], or a plain square with a radio sign while it can't be had. */
@Composable
private fun Logo(url: String, size: Dp, theme: RadioTheme) {
    val ctx = LocalContext.current
    // Keyed to url, so a new address starts from null and the placeholder shows until its own logo
    // arrives, not the previous one.
    var image by remember(url) { mutableStateOf<ImageBitmap?>(null) }
    // Restarted, cancelling any load in flight, whenever url changes; an empty url never loads and
    // keeps the placeholder.
    LaunchedEffect(url) {
        if (url.isNotEmpty()) {
            // allowHardware(false) asks Coil for a software bitmap rather than a hardware one.
            val result = ctx.imageLoader.execute(ImageRequest.Builder(ctx).data(url).allowHardware(false).build())
            // A failed load has no drawable, leaving image null and the placeholder in place.
            image = result.drawable?.toBitmap()?.asImageBitmap()
        }
    }
    val shape = RoundedCornerShape(8.dp)
    // Copied to a local because image is a delegated property, which Kotlin won't smart-cast after
    // a null check.
    val loaded = image
    if (loaded != null) {
        Image(loaded, stringResource(R.string.station_logo), Modifier.size(size).clip(shape))
    } else {
        Box(Modifier.size(size).clip(shape).background(theme.surface), contentAlignment = Alignment.Center) {
            Icon(Icons.Filled.PlayArrow, stringResource(R.string.station_logo), tint = theme.text)
        }
    }
}

/**
 * Heading shared by the sections, in the theme's accent with 12 dp above.
 */
@Composable
private fun Label(text: String, theme: RadioTheme) {
    Text(text, color = theme.accent, fontSize = 13.sp, fontWeight = FontWeight.Bold, modifier = Modifier.padding(top = 12.dp))
}

/** The logo, from the address the view model keeps for it. */
@Composable
fun stationLogo(activity: RadioInfoActivity, theme: RadioTheme) {
    // The value behind getGenre is read through `by`, so the logo follows the model and a new
    // address reloads it through Logo's keys.
    val logoUrl by radioModel(activity).getGenre()
    Logo(logoUrl, 72.dp, theme)
}

@Composable
fun stationName(activity: RadioInfoActivity, theme: RadioTheme) {
    // Read through `by`; two lines at most, then an ellipsis.
    val name by radioModel(activity).getDescription()
    Text(name, color = theme.text, fontSize = 22.sp, fontWeight = FontWeight.Bold, maxLines = 2, overflow = TextOverflow.Ellipsis)
}

/** Opens the station's website, after the leaving-the-app question. */
@Composable
fun stationWebsite(activity: RadioInfoActivity, theme: RadioTheme) {
    // Goes through LinkButton, so an empty address leaves no icon in the top bar.
    val website by radioModel(activity).getLogoUrl()
    LinkButton(activity, website, false, theme) { open ->
        IconButton(onClick = open) { Icon(Icons.Filled.Home, stringResource(R.string.station_website), tint = theme.text) }
    }
}

/** Shares the station's name and website through another app, after asking. */
@Composable
fun stationShare(activity: RadioInfoActivity, theme: RadioTheme) {
    val model = radioModel(activity)
    val name by model.getDescription()
    val website by model.getLogoUrl()
    var asking by remember { mutableStateOf(false) }
    IconButton(onClick = { asking = true }) { Icon(Icons.Filled.Share, stringResource(R.string.station_share), tint = theme.text) }
    if (asking) {
        // Name and website, empties dropped, one per line: "Radio X" with no website gives just
        // "Radio X"; both empty give an empty message.
        val message = listOf(name, website).filter { it.isNotEmpty() }.joinToString("\n")
        // Resolved here because stringResource needs composition and the click lambda below is not
        // composable.
        val chooserTitle = stringResource(R.string.station_share)
        val parts = RadioInfoComposables.instance
        // Confirming lowers the flag, then sends the message as plain text through the system
        // chooser titled chooserTitle.
        AlertDialog(
            onDismissRequest = { asking = false },
            confirmButton = {
                TextButton(onClick = {
                    asking = false
                    val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, message)
                    activity.startActivity(Intent.createChooser(send, chooserTitle))
                }, content = button(parts.continueButtonScreen))
            },
            dismissButton = { TextButton(onClick = { asking = false }, content = button(parts.backButtonScreen)) },
            title = { Text(name) },
            text = { Text(message) },
            containerColor = cardColor(theme),
            titleContentColor = Color.White,
            textContentColor = Color.White
        )
    }
}

@Composable
fun stationFavorite(activity: RadioInfoActivity, theme: RadioTheme) {
    val model = radioModel(activity)
    val favorite by model.getFavorite()
    // The model flips the favourite; the icon and its tint follow the state read from getFavorite.
    IconButton(onClick = { model.toggleFavorite() }) {
        Icon(if (favorite) Icons.Filled.Favorite else Icons.Filled.FavoriteBorder, stringResource(R.string.station_favourite), tint = if (favorite) theme.accent else theme.text)
    }
}

/** The station's news. */
@Composable
fun subtitleSection(activity: RadioInfoActivity, news: String, theme: RadioTheme) {
    // No news, no text and no padding.
    if (news.isEmpty()) return
    Text(news, color = theme.foreground, modifier = Modifier.padding(top = 12.dp))
}

/** The station's genres beside its small logo, and the link to its news. */
@Composable
fun languageSection(activity: RadioInfoActivity, newsLink: String, logoUrl: String, theme: RadioTheme) {
    // The list behind getStationNames, shown comma-joined under the genres heading.
    val genres by radioModel(activity).getStationNames()
    // Heading and row only for a non-empty list; the news link below is shown regardless,
    // LinkButton doing its own empty check.
    if (genres.isNotEmpty()) {
        Label(stringResource(R.string.genres), theme)
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Small logo from the logoUrl argument, loaded the same way as the large one.
            Logo(logoUrl, 24.dp, theme)
            Spacer(Modifier.width(8.dp))
            Text(genres.joinToString(", "), color = theme.text)
        }
    }
    // Uses the dialog variants of the leaving-the-app texts.
    LinkButton(activity, newsLink, true, theme) { open ->
        TextButton(onClick = open) { Text(stringResource(R.string.read_news), color = theme.accent) }
    }
}

/** The station's tags. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun stationsSection(activity: RadioInfoActivity, tags: List<Any>, theme: RadioTheme) {
    // No tags, no heading.
    if (tags.isEmpty()) return
    Label(stringResource(R.string.tags), theme)
    // Chips wrap onto new lines, 6 dp apart both ways.
    FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        // A Tag shows its name; any other item its toString.
        tags.forEach { tag ->
            Text((tag as? Tag)?.name ?: tag.toString(), color = theme.text, fontSize = 13.sp,
                modifier = Modifier.clip(RoundedCornerShape(12.dp)).background(theme.surface).padding(horizontal = 10.dp, vertical = 4.dp))
        }
    }
}

/** The station's website address, a link out of the app. */
@Composable
fun logoSection(activity: RadioInfoActivity, website: String, theme: RadioTheme) {
    // Heading and text both sit inside the LinkButton content, so an empty website shows neither.
    LinkButton(activity, website, true, theme) { open ->
        Label(stringResource(R.string.station_website), theme)
        // Tapping the address raises the leaving-the-app question.
        Text(website, color = theme.accent, textDecoration = TextDecoration.Underline, modifier = Modifier.clickable(onClick = open))
    }
}

/** The name the stream gives itself; [onLoaded] runs each time a name arrives. */
@Composable
fun bitrateSection(activity: RadioInfoActivity, streamName: String, theme: RadioTheme, onLoaded: () -> Unit) {
    // Keyed to streamName: runs when the part first appears and whenever the name changes, calling
    // onLoaded only for a non-empty name; the same name arriving again does not rerun it.
    LaunchedEffect(streamName) {
        if (streamName.isNotEmpty()) onLoaded()
    }
    // The return comes after the effect, so the effect stays in composition while the name is
    // empty.
    if (streamName.isEmpty()) return
    Label(stringResource(R.string.stream_name), theme)
    Text(streamName, color = theme.text)
}

/** The opening words of the description under the name, marked when the station is approved. */
@Composable
fun titleSection(activity: RadioInfoActivity, description: String, approved: Boolean, theme: RadioTheme) {
    // Nothing for an empty description; otherwise one line cut with an ellipsis, set Medium when
    // approved.
    if (description.isEmpty()) return
    Text(description, color = theme.foreground, maxLines = 1, overflow = TextOverflow.Ellipsis,
        fontWeight = if (approved) FontWeight.Medium else FontWeight.Normal)
}

/** A network ad; when none comes, the app's own banner. */
@Composable
fun adBanner(activity: RadioInfoActivity, factory: AdViewFactory) {
    // The activity's AdsViewModel, remembered per activity, for the fallback banner.
    val ads = remember(activity) { activity.model<AdsViewModel>() }
    // The native ad on show, kept so it can be destroyed when replaced or when the part leaves.
    var shown by remember { mutableStateOf<NativeAd?>(null) }
    // Runs when the part leaves composition, as when screenContent's key(nativeId) rebuilds the
    // slot, destroying the last ad shown.
    DisposableEffect(Unit) { onDispose { shown?.destroy() } }
    // The factory runs once per view, so ads are requested only when the slot is first built or
    // rebuilt, not on recomposition.
    AndroidView(modifier = Modifier.fillMaxWidth().padding(top = 12.dp), factory = { ctx ->
        LinearLayout(ctx).also { layout ->
            factory.loadNativeAds(activity, 1, { ad ->
                shown?.destroy()
                // Each ad that arrives replaces the last: the older one is destroyed, the layout
                // emptied, and a TemplateView holding the new ad added.
                shown = ad
                layout.removeAllViews()
                layout.addView(TemplateView(ctx).apply { setNativeAd(ad) })
            }, {
                // The second callback fills the same layout with the app's own banner.
                AdBannerHelper.showBanner(activity, ads, layout, true)
            })
        }
    })
}

/** The app's own banner in the ad slot. */
@Composable
fun fakeBanner(activity: RadioInfoActivity, adsViewModel: AdsViewModel) {
    // Same slot and padding as adBanner, but only the app's own banner, with no network ad.
    AndroidView(modifier = Modifier.fillMaxWidth().padding(top = 12.dp), factory = { ctx ->
        LinearLayout(ctx).also { AdBannerHelper.showBanner(activity, adsViewModel, it, true) }
    })
}

@Composable
fun backIcon(activity: RadioInfoActivity, theme: RadioTheme) {
    // An icon only, with no click handling of its own.
    Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.back), tint = theme.text)
}

/** The description, folded to six lines until tapped; the info mark opens the station card again. */
@Composable
fun descriptionSection(showInfo: MutableState<Boolean>, activity: RadioInfoActivity, description: String, name: String, theme: RadioTheme) {
    // No description, no heading and no text.
    if (description.isEmpty()) return
    Row(verticalAlignment = Alignment.CenterVertically) {
        // Heading with the station name formatted into it.
        Label(stringResource(R.string.about_station, name), theme)
        // Raises the state that infoSection watches, bringing the station card back.
        IconButton(onClick = { showInfo.value = true }) { Icon(Icons.Filled.Info, stringResource(R.string.station_info), tint = theme.accent) }
    }
    // The compiled-form composable: modifier, text, labels and colour given, the rest by default.
    // Keyed to the text, so a new one (the server's refresh, another station) starts folded.
    key(description) {
        ExpandableTextKt.ExpandableTextContent(Modifier, Modifier, null, null, description, 6,
            stringResource(R.string.show_more), null, stringResource(R.string.show_less), null, null,
            0L, theme.text.value.toLong(), currentComposer, 0, 0, 3758)
    }
}

/** The station card over the screen while [showInfo] holds; OK puts it away. */
@Composable
fun infoSection(showInfo: MutableState<Boolean>, activity: RadioInfoActivity, description: String, theme: RadioTheme) {
    // The same name value that stationName shows.
    val name by radioModel(activity).getDescription()
    // Animates in and out as showInfo flips; descriptionSection sets it true and OK sets it false.
    AnimatedVisibility(showInfo.value) {
        Column(Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)).background(cardColor(theme)).padding(16.dp)) {
            Text(name, color = Color.White, fontWeight = FontWeight.Bold)
            // The description here is cut to three lines.
            if (description.isNotEmpty()) Text(description, color = Color.White, maxLines = 3, overflow = TextOverflow.Ellipsis)
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                TextButton(onClick = { showInfo.value = false }, content = button(RadioInfoComposables.instance.okButton))
            }
        }
    }
}

/** The stream's bit rate ("128 kb/s"), or how far finding it got. */
@Composable
fun statusSection(activity: RadioInfoActivity, bitrate: String, theme: RadioTheme) {
    // Unlike the other sections, heading and text are shown whatever the text, even when it is
    // empty.
    Label(stringResource(R.string.bitrate), theme)
    Text(bitrate, color = theme.text)
}

/** Up to ten recommendable stations of the same genres; a tap shows that station here instead. */
@Composable
fun historySection(activity: RadioInfoActivity, recommendable: Boolean, similar: List<Any>, theme: RadioTheme) {
    // Hidden when the station isn't recommendable or there is nothing to list.
    if (!recommendable || similar.isEmpty()) return
    val model = radioModel(activity)
    Label(stringResource(R.string.similar_stations), theme)
    // Each item is labelled by toString; a tap on a RadioStation has the model select it by id,
    // while any other item shows but does nothing.
    similar.forEach { station ->
        Text(station.toString(), color = theme.text, modifier = Modifier.fillMaxWidth()
            .clickable { (station as? RadioStation)?.let { model.selectRadio(it.id) } }.padding(vertical = 8.dp))
    }
}

/** The stream address playing for this station. */
@Composable
fun titleList(streamUrl: String, theme: RadioTheme) {
    // No address, no heading.
    if (streamUrl.isEmpty()) return
    Label(stringResource(R.string.stream_url), theme)
    Row(verticalAlignment = Alignment.CenterVertically) {
        // Null description: a marker only, skipped by accessibility services.
        Icon(Icons.Filled.PlayArrow, null, tint = theme.accent, modifier = Modifier.size(18.dp))
        Spacer(Modifier.width(6.dp))
        Text(streamUrl, color = theme.foreground, fontSize = 13.sp)
    }
}

@Composable
fun stationFooter(theme: RadioTheme) {
    // Divider in the surface colour, then the app's name centred beneath.
    HorizontalDivider(Modifier.padding(top = 16.dp), color = theme.surface)
    Text(stringResource(R.string.app_name), color = theme.foreground, fontSize = 12.sp,
        modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp), textAlign = TextAlign.Center)
}

/** A mark beside the name for an approved station. */
@Composable
fun playingIndicator(approved: Boolean, theme: RadioTheme) {
    // An unapproved station draws nothing, leaving the name's box the whole width.
    if (!approved) return
    // Padding comes before size, so the 6 dp gap lies outside the 18 dp icon, which is clipped to
    // a circle.
    Icon(Icons.Filled.CheckCircle, stringResource(R.string.station_approved), tint = theme.accent,
        modifier = Modifier.padding(start = 6.dp).size(18.dp).clip(CircleShape))
}
