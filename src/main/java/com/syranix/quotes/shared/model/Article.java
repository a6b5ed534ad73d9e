/*
 * Models one content item, whose type code is "T", "I" or "Y", with its text, media, vote counts,
 * tags, answers and comments. Collection.setArticles and addArticles attach a back-reference to
 * the owning Collection. While that reference is set, it supplies the collection id and turns on
 * the relative-URL report in getMediaUrl. Some getters compute a value on first call and cache it
 * in a field. Equality and hashing use only the id, which Collection relies on to skip duplicates.
 */
package com.syranix.quotes.shared.model;

import android.text.Html;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AlignmentSpan;

import com.crashlytics.android.Crashlytics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class Article {

	// Atributos de un artículo definidos en el origen 
	private String id;
	/**
	 * Used only while no collection object is attached; getCollectionId otherwise returns the
	 * attached collection's id.
	 */
	private String collectionId;
	private User contributor;
	private String title;
	private String text; 
	private String category; 

	private int imageWidth = 0; 
	private int imageHeight = 0;
	/**
	 * Zero means not yet computed; getImageAspectRatio fills it on first call.
	 */
	private float imageAspectRatio = 0f;
	private int imageAnimated = 0;

	private String type; 
	private String mediaUrl;
	private String mediaResourceName;
	private String thumbUrl;  
	private String canonicalPostUrl;
	private String updateTime; 
	private int votesSum, votesCount,sentTimes;

	private List<Tag> tags;
	private List<Answer> answers;

	// Atributos internos aplicación Android
	private Collection collection;

	// Atributos internos aplicación Android
	private int favsCount;
	private int commentsCount;
	private boolean favOn;
	private List<Comment> comments;

	public Collection getCollection() {
		return collection;
	}

	public void setCollection(Collection collection) {
		this.collection = collection;
	}
	
	/**
	 * Dropping a collection with a different id makes getCollectionId fall back to the new
	 * collectionId, while a matching collection keeps its back-reference.
	 */
	public void setCollectionId(String id){
		this.collectionId = id;
		if((this.collection!=null) //vemos si tenemos una colección, y si es la misma, no se toca
			&& (!this.collection.getId().equals(id))){
			this.collection = null;
		}
	}
	
	public String getCollectionId(){
		return (this.collection != null)?this.collection.getId():this.collectionId;
	}
	
	public User getContributor() {
		return contributor;
	}

	public void setContributor(User contributor) {
		this.contributor = contributor;
	}

	/**
	 * A nick made only of spaces counts as no contributor.
	 */
	public boolean hasContributor() {
		return contributor != null && contributor.getNick() != null
				&& !contributor.getNick().trim().equals("");
	}
	
	public Article() {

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

	public boolean hasTitle() {
		return getTitle() != null && !getTitle().trim().equals("");
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public boolean hasText() {
		return getText() != null && !getText().trim().equals("");
	}

	/**
	 * Newlines become <br /> first so they survive Html.fromHtml. For type "T" with a title, the
	 * text and the italic title are rendered together. Everything after the end of the text-only
	 * rendering is aligned to the opposite side. The type must be set before calling this.
	 */
	public SpannableString getFormattedText() {
		Spanned resultText;
		SpannableString res;
		String texto = unescapeToHtmlNewLine(getText());
		if (getType().equals("T")) {
			if (this.hasTitle()) {
				// Rendering the text alone gives its length after HTML conversion, which marks
				// where the title part starts in resultText. If the text renders to 20 characters,
				// the span covers 20 to the end.
				Spanned textSpann = Html.fromHtml("<p>" + texto + "</p>");
				resultText = Html.fromHtml("<p>" + texto + "</p><br /><br /><i>" + this.getTitle()
						+ "</i>");
				res = new SpannableString(resultText);
				res.setSpan(
						new AlignmentSpan.Standard(Layout.Alignment.ALIGN_OPPOSITE),
						textSpann.length(), resultText.length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else {
				resultText = Html.fromHtml("<p>" + texto + "</p>");
				res = new SpannableString(resultText);
			}
		} else {
			// Types other than "T" are rendered as bare HTML, with no paragraph wrapping and no
			// title.
			resultText = Html.fromHtml(texto);
			res = new SpannableString(resultText);
		}
		return res;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getType() {
		return type;
	}
	
	public boolean isText(){
		return type.equals("T");
	}

	public boolean isImage(){
		return type.equals("I");
	}

	public boolean isVideo(){
		return type.equals("Y");
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getMediaUrl() {
		// esto nunca debe pasar, pero igual revisamos por si acaso
		if(this.mediaUrl!=null && this.mediaUrl.trim().equals("")){
			this.mediaUrl = null;
		}
		
		// revisamos si la url es relativa o absoluta y mostramos error
		// la mandamos a crashlytics
		if(this.mediaUrl!=null 
			&& this.collection != null  
			&& !this.mediaUrl.startsWith("http://")
			&& !this.mediaUrl.startsWith("https://")){
			
			String msg = "mediaUrl is not absolute: '"+this.mediaUrl+"'. collection id: "+this.collection.getId();
			Crashlytics.logException(new RuntimeException(msg));
		}
		
		return mediaUrl;
	}

	public void setMediaUrl(String mediaUrl) {
		this.mediaUrl = mediaUrl;
	}

	public String getThumbUrl() {
		return thumbUrl;
	}

	public void setThumbUrl(String thumbUrl) {
		this.thumbUrl = thumbUrl;
	}

	public String getCanonicalPostUrl() {
		return canonicalPostUrl;
	}

	public void setCanonicalPostUrl(String aCanonicalUrl) {
		canonicalPostUrl = aCanonicalUrl;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public int getVotesSum() {
		return votesSum;
	}

	public void setVotesSum(int votesSum) {
		this.votesSum = votesSum;
	}

	public int getVotesCount() {
		return votesCount;
	}

	public void setVotesCount(int votesCount) {
		this.votesCount = votesCount;
	}

	public int getSentTimes() {
		return sentTimes;
	}

	public void setSentTimes(int sentTimes) {
		this.sentTimes = sentTimes;
	}

	public int getImageWidth() {
		return imageWidth;
	}

	public void setImageWidth(int imageWidth) {
		this.imageWidth = imageWidth;
	}

	public int getImageHeight() {
		return imageHeight;
	}

	public void setImageHeight(int imageHeight) {
		this.imageHeight = imageHeight;
	}

	public int getImageAnimated() {
		return imageAnimated;
	}

	public void setImageAnimated(int imageAnimated) {
		this.imageAnimated = imageAnimated;
	}
	
	
	/**
	 * 800x600 gives 800/600 ≈ 1.333, and a zero or negative dimension gives 1. The result is
	 * cached, so a width or height set after the first call does not change it.
	 */
	public float getImageAspectRatio() {
		if(this.imageAspectRatio==0f){
			if(this.imageWidth > 0 && this.imageHeight > 0){
				this.imageAspectRatio = ((float)this.imageWidth)/this.imageHeight;
			}else{
				this.imageAspectRatio = 1;
			}
		}
		return imageAspectRatio;
	}

	public List<Answer> getAnswers() {
		return answers;
	}
	
	/**
	 * Returns null for a null or empty list; a single answer is returned without creating a
	 * Random.
	 */
	public Answer getRandomAnswer() {
		Answer res = null;
		if(answers != null){
			if(answers.size() == 1){
				res = answers.get(0);
			}else if(answers.size() > 0){
				Random rn = new Random();
				int item = rn.nextInt(answers.size());
				res = answers.get(item);
			}
		}
		return res;
	}

	public void setAnswers(List<Answer> answers) {
		this.answers = answers;
	}
	
	/**
	 * The list is created on the first add, so getAnswers stays null until an add or set.
	 */
	public void addAnswer(Answer answer) {
		if(this.answers==null){
			this.answers = new ArrayList<Answer>();
		}
		this.answers.add(answer);
	}

	public List<Tag> getTags() {
		return tags;
	}
	
	public void addTag(Tag newTag) {
		if(this.tags==null){
			this.tags = new ArrayList<Tag>();
		}
		this.tags.add(newTag);
	}
	
	/**
	 * Compares with theTag.equals, so theTag must be non-null, while Tag entries holding null just
	 * don't match.
	 */
	public boolean hasTag(String theTag) {
		if(this.getTags()!=null){
			Iterator<Tag> iter = this.getTags().iterator();
			while(iter.hasNext()){
				if(theTag.equals(iter.next().getTag())){
					return true;
				}
			}
		}
		return false;
	}
	
	public String getYTVideoId(){
		String videoId = null;
		if(mediaUrl!=null && (mediaUrl.startsWith("http://www.youtube.com")
				|| mediaUrl.startsWith("https://www.youtube.com"))){
			int idStart = mediaUrl.indexOf("v=")+2;
			int idEnd = 0;
			
			if(mediaUrl.indexOf("&amp;", idStart) != -1){
				idEnd = mediaUrl.indexOf("&amp;", idStart);
			}else{
				idEnd =  mediaUrl.length();
			}
			videoId = mediaUrl.substring(idStart,idEnd);
		}
		return videoId;
	}
	
	public boolean hasAnswers() {
		return answers != null && answers.size() > 0;
	}
	
	public boolean hasTags() {
		return tags != null && tags.size() > 0;
	}

	/**
	 * Built on first call and cached; while the URL is null the name stays null.
	 */
	public String getMediaResourceName() {
		if(this.mediaResourceName==null 
			&& this.mediaUrl!=null){
			buildResourceName();
		}
		return mediaResourceName;
	}
	
	/**
	 * Takes the last path segment and strips its last extension, so ".../photos/sunset.big.jpg"
	 * gives "img_sunset.big". Reads through getMediaUrl, so a blank URL yields no name and a
	 * relative one is reported. An exception is printed and leaves the name null, so a later call
	 * tries again.
	 */
	private void buildResourceName() {
		try{
			if (this.getMediaUrl() != null) {
				int slashIndex = this.getMediaUrl().lastIndexOf('/');
				String filename = this.getMediaUrl().substring(slashIndex + 1);

				int dotIndex = filename.lastIndexOf('.');
				String filenameWithoutExtension;
				if (dotIndex == -1) {
					filenameWithoutExtension = filename;
				} else {
					filenameWithoutExtension = filename.substring(0, dotIndex);
				}
				this.mediaResourceName = "img_"+filenameWithoutExtension;
			}
			
		}catch(Exception ex){
			ex.printStackTrace();
		}

		
	}
	
	/**
	 * Html.fromHtml treats raw newlines as whitespace, so they are made explicit breaks first;
	 * description must be non-null.
	 */
	private String unescapeToHtmlNewLine(String description) {
		return description.replaceAll("\n", "<br />");

	}
	
	/**
	 * Identity is the id alone; Collection.addArticles relies on this through List.contains.
	 */
	@Override
	public boolean equals(Object anArticle) {
		Article art = (Article)anArticle;
		return this.getId().equals(art.getId());
	}
	
	/**
	 * Hashes only the id, matching equals.
	 */
	@Override
	public int hashCode() {
		return this.getId().hashCode();
	}

	public int getFavsCount() {
		return favsCount;
	}

	public void setFavsCount(int favs_count) {
		this.favsCount = favs_count;
	}

	public int getCommentsCount() {
		return commentsCount;
	}

	public void setCommentsCount(int comments_count) {
		this.commentsCount = comments_count;
	}

	public boolean isFavOn() {
		return favOn;
	}

	public void setFavOn(boolean favOn) {
		this.favOn = favOn;
	}

	public List<Comment> getComments() {
		return comments;
	}
	
	/**
	 * Created on first add, like answers and tags.
	 */
	public void addComment(Comment newComment) {
		if(this.comments==null){
			this.comments = new ArrayList<Comment>();
		}
		this.comments.add(newComment);
	}
	
	public boolean hasComments() {
		return comments != null && comments.size() > 0;
	}
}
