/*
 * Holds a collection's metadata and its ordered list of articles, and sets each added article's
 * back-reference to this collection. Lookups find an article by id, by tag, or by a pointer
 * compared against a key that Utils builds from each article's update time and id. It also picks a
 * random article and cycles through backgrounds. The articles list and the background cursor are
 * state kept across calls. The articles list must be set before the methods that read it without a
 * null check are used.
 */
package com.syranix.quotes.shared.model;

import android.util.Log;

import com.syranix.quotes.shared.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.TreeSet;

public class Collection 
{
	private static final String TAG = "Collection";
	
	private User owner;
	private String id;
	private String title;
	private String theme;
	private String description;
	private String backgroundSet;
	private int collaboratorsCount;
	private int subscriptorsCount;
	
	private String checkoutText;
	private String hashTag;
	private String locale;

	private String facebookAppId;
	private String bundleId;
	private String bundleDisplay;
	private String friendlyUrlName;
	/**
	 * Kept as the source string; isApproved treats only "1" as approved.
	 */
	private String isApproved;
	private String suggestionGuide;

	// Atributos internos de la aplicación Android
	private String article;
	private String item;
	private String icon;
	private String icon512;
	private List<Background> backgrounds;
	/**
	 * Cursor for getRandomBackground, kept between calls.
	 */
	private int backgroundIndex = 0;

	private String updateTime;

	private int syncUpdated;
	private int syncTries;
	private int syncNewItems;
	private SyncStates syncState;
	
	private List<String> tags;
	/**
	 * Must be set through setArticles before addArticles, addArticlesInFront, getArticle,
	 * getArticlesWithTag or getArticlePosition(String) is called, since they read it without a
	 * null check.
	 */
	private List<Article> articles;

	// Atributos internos Android
	private long activeTimeVersion;
	private boolean isLocal;
	
	public User getOwner() {
		return owner;
	}

	public void setOwner(User owner) {
		this.owner = owner;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * "LIGHT" and "DARK" pass through unchanged, and "CLASSIC" becomes "LIGHT". Any other value,
	 * including null, becomes "DARK". isLight is only reached when theme is non-null.
	 */
	public String getTheme() {
		return (theme != null && (theme.equals("LIGHT") || theme.equals("DARK")))?theme:
			(theme != null && isLight())?"LIGHT":"DARK";
	}

	public void setTheme(String theme) {
		this.theme = theme;
	}

	private boolean isDark(){
		return !theme.equals("CLASSIC");
	}
	
	private boolean isLight(){
		return theme.equals("CLASSIC");
	}
	
	public String getBackgroundSet() {
		return backgroundSet;
	}

	public void setBackgroundSet(String backgroundSet) {
		this.backgroundSet = backgroundSet;
	}
	public String getCheckoutText() {
		return checkoutText;
	}

	public void setCheckoutText(String checkoutText) {
		this.checkoutText = checkoutText;
	}

	public String getHashTag() {
		return hashTag;
	}

	public void setHashTag(String hashTag) {
		this.hashTag = hashTag;
	}
	
	public String getLocale() {
		return locale;
	}
	
	/**
	 * Expects language, separator, region: "es_CL" gives "es" here and "CL" from getRegionCode.
	 * The locale must have at least three characters.
	 */
	public String getLanguageCode() {
		return locale.substring(0,2);
	}
	
	public String getRegionCode() {
		return locale.substring(3);
	}

	public void setLocale(String locale) {
		this.locale = locale;
	}

	public String getFacebookAppId() {
		return facebookAppId;
	}

	public void setFacebookAppId(String facebookAppId) {
		this.facebookAppId = facebookAppId;
	}

	public String getBundleId() {
		return bundleId;
	}

	public void setBundleId(String bundleId) {
		this.bundleId = bundleId;
	}
	
	public String getBundleDisplay() {
		return bundleDisplay;
	}
	
	public void setBundleDisplay(String bundleDisplay) {
		this.bundleDisplay = bundleDisplay;
	}

	public String getFriendlyUrlName() {
		return friendlyUrlName;
	}

	public void setFriendlyUrlName(String friendlyUrlName) {
		this.friendlyUrlName = friendlyUrlName;
	}

	public boolean isApproved() {
		return isApproved.equals("1");
	}
	
	public String getIsApproved() {
		return isApproved;
	}

	public void setIsApproved(String isApp) {
		this.isApproved = isApp;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String aDesc) {
		this.description=aDesc;
	}

	public String getSuggestionGuide() {
		return suggestionGuide;
	}

	public void setSuggestionGuide(String suggestionGuide) {
		this.suggestionGuide = suggestionGuide;
	}
	
	public boolean hasSuggestionGuide() {
		return suggestionGuide != null && !suggestionGuide.trim().equals("");
	}

	public int getCollaboratorsCount(){
		return collaboratorsCount;
	}

	public void setCollaboratorsCount(int aCollCount){
		this.collaboratorsCount=aCollCount;
	}

	public int getSubscriptorsCount(){
		return subscriptorsCount;
	}

	public void setSubscriptorsCount(int aSubsCount){
		this.subscriptorsCount=aSubsCount;
	}

	public long getActiveTimeVersion() {
		return activeTimeVersion;
	}

	/**
	 * Takes no argument and stamps the value from Utils.getActualTimeVersion.
	 */
	public void setActiveTimeVersion() {
		this.activeTimeVersion = Utils.getActualTimeVersion();
	}

	public void setIsLocal(boolean isLocal) {
		this.isLocal = isLocal;	}

	public boolean isLocal() {
		return isLocal;
	}
	
	public String getArticle() {
		return article;
	}

	public void setArticle(String article) {
		this.article = article;
	}

	public String getItem() {
		return item;
	}

	public void setItem(String item) {
		this.item = item;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}
	public String getIcon512() {
		return icon512;
	}

	public void setIcon512(String icon512) {
		this.icon512 = icon512;
	}


	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public int getSyncUpdated() {
		return syncUpdated;
	}

	public void setSyncUpdated(int syncUpdated) {
		this.syncUpdated = syncUpdated;
	}

	public int getSyncTries() {
		return syncTries;
	}

	public void setSyncTries(int syncTries) {
		this.syncTries = syncTries;
	}

	public int getSyncNewItems() {
		return syncNewItems;
	}

	public void setSyncNewItems(int syncNewItems) {
		this.syncNewItems = syncNewItems;
	}

	public SyncStates getSyncState() {
		return syncState;
	}

	public void setSyncState(SyncStates syncState) {
		this.syncState = syncState;
	}

	public List<Background> getBackgrounds() {
		return backgrounds;
	}

	public void setBackgrounds(List<Background> backgrounds) {
		this.backgrounds = backgrounds;
	}

	/**
	 * Cycles rather than picking at random: it returns the background at the cursor, then advances
	 * the cursor, wrapping to 0 after the last. With three backgrounds, successive calls return
	 * indexes 0, 1, 2, 0. Returns null when the list is null or empty.
	 */
	public Background getRandomBackground() {
		int currentBackgroundIndex = backgroundIndex;
		Background res = null;
		if(backgrounds != null && backgrounds.size() != 0){
			if (backgroundIndex < backgrounds.size()-1) {
				backgroundIndex++;
			} else {
				backgroundIndex = 0;
				
			}
			res = backgrounds.get(currentBackgroundIndex);
		}
		return res;
	}
	
	public List<String> getTags() {
		return tags;
	}
	
	public void setTags(List<String> newTags) {
		tags = newTags;
	}
	
	/**
	 * Appends only tags not already present, in first-seen order. A null argument is ignored, and
	 * the list is created on demand.
	 */
	public void addTags(List<String> newTags) {
		if(newTags!=null){
			if(this.tags==null){
				this.tags = new ArrayList<String>();
			}
			for (String tag : newTags) {
				if(!this.tags.contains(tag)){
					this.tags.add(tag);
				}
	        }
		}
	}
	
	/**
	 * Returns a new sorted copy without duplicates, empty when there are no tags; changing it
	 * leaves the collection untouched.
	 */
	public TreeSet<String> getStringTags() {
		TreeSet<String> tagSet = new TreeSet<String>();
		if(this.getTags()!=null){
			tagSet.addAll(this.getTags());
		}
		return tagSet;
	}
	
	public List<Article> getArticles() {
		return articles;
	}
	
	/**
	 * A null tag gives an empty list; matches keep the collection's order.
	 */
	public List<Article> getArticlesWithTag(String tag) {
		List<Article> tagArticles = new ArrayList<Article>();
		if(tag != null){
			for(Article art : this.articles){
				if(art.hasTag(tag)){
					tagArticles.add(art);
				}
			}
		}
		return tagArticles;
	}

	/**
	 * Sets each article's back-reference, which Article.getCollectionId and getMediaUrl's URL
	 * check then use.
	 */
	public void setArticles(List<Article> articles) {
		this.articles = articles;	

		if(this.articles!=null){
			Iterator<Article> iter = this.articles.iterator();
			while(iter.hasNext()){				
				iter.next().setCollection(this);
			}
		}
	}
	
	/**
	 * Articles equal by id to one already present are skipped; the rest get the back-reference and
	 * are appended.
	 */
	public void addArticles(List<Article> newArticles) {
		if(newArticles!=null){
			Iterator<Article> iter = newArticles.iterator();
			while(iter.hasNext()){
				Article art = iter.next();
				if(!articles.contains(art)){
					art.setCollection(this);
					articles.add(art);
				}
			}
		}
	}

	/**
	 * Walks backwards inserting at index 0, so the batch keeps its own order at the front. Adding
	 * [a, b] to [c] gives [b, c], then [a, b, c]. Unlike addArticles, it makes no duplicate check.
	 */
	public void addArticlesInFront(List<Article> newArticles) {
		if(newArticles!=null){
			for (int x = newArticles.size()-1; x >= 0; x--) {
				Article art = newArticles.get(x);
				art.setCollection(this);			
				articles.add(0, art);
				
			}
		}
	}
	
	/**
	 * Shuffles in place, so positions returned earlier by getArticlePosition no longer hold.
	 */
	public void shuffleArticles() {
		if(this.articles!=null){
			Collections.shuffle(articles);
		}
	}

	/**
	 * Returns the first article with a matching id, or null.
	 */
	public Article getArticle(String articleId) {
		Article article = null;

		Iterator<Article> iter = this.articles.iterator();
		while(iter.hasNext()){
			Article art = iter.next();
			if(art.getId().equals(articleId)){
				article = art;
				break;
			}
		}
		return article;
	}

	public int getArticlePosition(String articleId) {
		return getArticlePosition(articleId,this.articles);
	}
	
	/**
	 * Returns the index of the first match, and 0 when nothing matches, which is the same value as
	 * a match at the first position.
	 */
	public int getArticlePosition(String articleId, List<Article> currentArticles) {
		int pos = 0;
		int iter = 0;

		Iterator<Article> iterArts = currentArticles.iterator();
		while(iterArts.hasNext()){
			Article art = iterArts.next();

			if(art.getId().equals(articleId)){
				pos = iter;
				break;
			}
			iter++;
		}
		return pos;
	}

	/**
	 * Returns the index of the first article whose Utils.fromTwoStringToALong(updateTime, id) key
	 * is at most pointer. It returns 0 when none qualifies or articles is null.
	 */
	public int getArticlePointedPosition(long pointer) {
		int pos = 0;
		int iter = 0;

		if(articles!=null){
			Iterator<Article> iterArts = articles.iterator();
			while(iterArts.hasNext()){
				Article art = iterArts.next();

				if(Utils.fromTwoStringToALong(art.getUpdateTime(), art.getId()) <= pointer){
					pos = iter;
					break;
				}
				iter++;
			}
		}
		return pos;
	}

	/**
	 * Same scan with strict less-than, so an article whose key equals pointer is passed over.
	 */
	public int getArticlePointedNextPosition(long pointer) {
		int pos = 0;
		int iter = 0;

		if(articles!=null){
			Iterator<Article> iterArts = articles.iterator();
			while(iterArts.hasNext()){
				Article art = iterArts.next();

				if(Utils.fromTwoStringToALong(art.getUpdateTime(), art.getId()) < pointer){
					pos = iter;
					break;
				}
				iter++;
			}
		}
		return pos;
	}
	
	/**
	 * A single article is returned directly. For larger lists, an IllegalArgumentException from
	 * nextInt is logged as a warning and yields null.
	 */
	public Article getRandomArticle() {
		Article randomArticle = null;
		if(getArticles() != null){
			if(this.getArticles().size() == 1){
				randomArticle = this.getArticles().get(0);
				
			}else if(getArticles().size() > 0){
				try{
					Random rn = new Random();
					int item = rn.nextInt(this.getArticles().size());
					randomArticle = this.getArticles().get(item);
				}catch(IllegalArgumentException ex){
					Log.w(TAG, "getRandomArticle(), IllegalArgumentException: " +ex.getMessage());
					randomArticle = null;
				}
				
			}
		}
		return randomArticle;
	}
}
