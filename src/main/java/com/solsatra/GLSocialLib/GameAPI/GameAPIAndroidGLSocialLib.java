/*
 * Bridges native game code to Google Play Games and Google+ on Android. Native code calls the
 * static methods, which go to the sign-in helper, the achievement and leaderboard managers or the
 * Plus people API. Each outcome is sent back through the native callbacks nativeGameAPIComplete,
 * nativeGameAPICompleteWithData or nativeGameAPIDidNotComplete. All state lives in static fields:
 * the activity and layout set by the constructor, the GameHelper that GetGameHelper creates on
 * first use, the bitmask of requested clients, and flags that record which sign-in request is
 * pending. Activity results come back through onActivityResult, and sign-in outcomes through
 * onSignInSucceeded and onSignInFailed. Avatars are requested in batches and saved as PNG files by
 * a single worker thread.
 */
package com.solsatra.GLSocialLib.GameAPI;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.google.android.gms.plus.People;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.PlusOneButton;
import com.google.android.gms.plus.PlusShare;
import com.google.android.gms.plus.model.people.Person;
import com.google.android.gms.plus.model.people.PersonBuffer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements GameHelper.GameHelperListener, so the instance kept in s_instance is the one
 * InitGameAPI passes to GameHelper.setup as the listener for sign-in outcomes.
 */
public class GameAPIAndroidGLSocialLib 
	implements GameHelper.GameHelperListener
{
	/**
	 * Holds the most recently constructed instance. The static code reaches the listener through
	 * it.
	 */
	public static GameAPIAndroidGLSocialLib s_instance;
	private static boolean isAvatarRequest = false;
	// The following are for treating the high level api
	static byte[]  		mRawData ;
	static Activity 	mGameActivity;
	static AchievementManager mAchievementManager;
	static LeadearboardManager mLeadearboardManager;	
	public static RelativeLayout sFrameLayout = null;
	
	// The following are for treating the low level api
	public static final int CLIENT_GAMES = 1;
	/**
	 * The CLIENT_* values are separate bits, so they combine with |. Games plus Plus gives 1|2 =
	 * 3, and CLIENT_ALL is 1|2|4 = 7. Methods test for a service with (mRequestedClients &
	 * CLIENT_x) != 0.
	 */
	public static final int CLIENT_PLUS = 2;
	public static final int CLIENT_APPSTATE = 4;
	public static final int CLIENT_ALL = 7;  
	
	// Request codes used when starting external activities
	public static final int FAILED_SIGN_IN = 9001;
	/**
	 * These request codes, together with FAILED_SIGN_IN, are the case labels of the switch in
	 * onActivityResult. They must stay distinct or that switch will not compile.
	 */
	public final static int REQUEST_ACHIEVEMENTS =  1001;
	public final static int REQUEST_LEADEARBOARD =  1002;
	public final static int RC_UNUSED            =  9002;
	public final static int POST_ON_PAGE         =  1004;
	public final static int PLUS_ONE_REQUEST_CODE =  1005;
	public final static int OPEN_BROWSER 		  =  1006;

	public static boolean isLogged = false;
	// -------------------------------------------------------------------------
	// Bitmask of the CLIENT_* services the sign-in flow connects to
	protected static int   mRequestedClients = 0;
	
	/**
	 * True while the +1 button is attached to sFrameLayout. insideShowPlusOneButton sets it, and
	 * HidePlusOneButton or a failed show clears it. ShowPlusOneButton uses it to choose between
	 * moving the button and creating it.
	 */
	public static boolean canViewOneButton = false;
	
	public static String sOneButtonLink = "";
	
	/**
	 * IsLoggedIn and several handlers test this field for null directly, so that they do not
	 * create a helper as GetGameHelper would.
	 */
	protected static GameHelper 			mHelper = null;
	static 				PlusOneButton 		mPlusOneButton 			= null;
	/**
	 * Result buffer shared by GetFriends and GetUserData. GetFriends appends to it page after page
	 * and resets it only when the page token is null. GetUserData resets it on every call.
	 */
	static				JSONArray  			s_userData  			= null;
	/**
	 * Set when onResume starts a sign-in, so the sign-in callbacks do not report that attempt to
	 * native code. The three flags below mark an init, auth or login request in progress, and
	 * onResume starts no sign-in while any of them is set.
	 */
	private static 		boolean 			sIsConnectingOnResume 	= false;
	static 				boolean				sAuthRequestIsCalling	= false;
	static 				boolean 			sInitRequestIsCalling 	= false;
	static  			boolean 			sLoginRequestIsCalling 	= false;
	private 			static boolean 		mVotedPlusOneGame 		= false;
	
	 /**
	  * The margins last applied to the +1 button. ShowPlusOneButton compares new margins against
	  * these and skips the relayout when they are unchanged.
	  */
	 static int mPlusOneX = 0;
	 static int mPlusOneY = 0;
			
	//Avatar list
	static ArrayList <String>  mListAvatarDownloading = new ArrayList<>();
	/**
	 * Ids that LoadPeopleAvatar has not yet sent in a batch. mListAvatarDownloading holds flat id,
	 * link pairs that the UpdateDownloadAvatar worker takes two at a time, and its monitor also
	 * guards numLoadingAvatarWaiting.
	 */
	private static		ArrayList <String>  mListAvatarDownloadingDelay = new ArrayList<>();
	/**
	 * Maps each id to the link last fetched for it, so an unchanged link is not downloaded again.
	 */
	static HashMap <String,String> mListAvatarDownloaded = new HashMap<>() ;
	/**
	 * Width of the first Button found inside the +1 view, measured by getButtonWidth. Zero means
	 * it has not been measured yet.
	 */
	public static int buttonWidth = 0;
	// End of - The following are for treating the low level api
	

	
	public GameAPIAndroidGLSocialLib(Activity gameActivity, RelativeLayout frameLayout)
	{
		// The static methods read the activity, layout, managers and button set here, so the
		// instance must exist before native code calls them.
		ConsoleAndroidGLSocialLib.Log_Debug("Google: GameAPIAndroidGLSocialLib constructor");
		mGameActivity = gameActivity;
		
		// keep the instance, will be used by the jni method
		s_instance = this;
		sFrameLayout = frameLayout;
		mAchievementManager = AchievementManager.getInstance();
		mLeadearboardManager = LeadearboardManager.getInstance();
		mPlusOneButton = new PlusOneButton(gameActivity);
		
	}
	
	
	// The following are for treating the low level api
	public static void GetCurrentPlayer()
	{
		// check if we are logged in
		if (IsLoggedIn())
		{
			// On success, reports a one-element JSON array such as [{"id":…,"name":…,"picture":…}]
			// with lastDataSent false and null raw data. The picture key is added only when F() is
			// true. Any exception is reported as "Not logged in!" with the exception text.
			try{
				// does the user requested G+ client?
				if ((mRequestedClients & CLIENT_PLUS) != 0)
				{
					JSONArray myJSONArray = new JSONArray();
					JSONObject currObj = new JSONObject();
					
					Person currentPerson = Plus.g.a(GetGameHelper().getApiClient());
					currObj.put("id", currentPerson.B());
					currObj.put("name", currentPerson.x());
					
					if( currentPerson.F() )
						currObj.put( "picture", currentPerson.D().f() ); 
					
					myJSONArray.put(currObj);
					
					nativeGameAPICompleteWithData( myJSONArray.toString(), false, null);
					
				}
				else
				{
					nativeGameAPIDidNotComplete("No Plus Client");
				}
			}catch(Exception e){

				nativeGameAPIDidNotComplete("Not logged in! Exception: "  + e.toString() );
			}
		}
		else
		{
			nativeGameAPIDidNotComplete("Not logged in!");
		}
	}
	
	/**
	 * Loads one page of visible people per call. A null token starts a new list. The callback
	 * parses the page on a new thread, appends each person to s_userData and reports the whole
	 * accumulated array with lastDataSent true, so the caller can pass an entry's nextPage value
	 * back in to fetch the next page.
	 */
	public static void GetFriends(String nextPageToken)
	{
		ConsoleAndroidGLSocialLib.Log_Debug("GetFriends - pageToken = " + nextPageToken);

		try{
			// does the user requested G+ client?
			if ((mRequestedClients & CLIENT_PLUS) == 0)
			{
				ConsoleAndroidGLSocialLib.Log_Debug("No Plus Client");
				nativeGameAPIDidNotComplete("No Plus Client");
			}
			else
			{
				if(nextPageToken == null)
				{
					ConsoleAndroidGLSocialLib.Log_Debug("nextPageToken = null -> clear friends buffer");
					s_userData  = new JSONArray();
				}
				GameHelper gameHelper = GetGameHelper();
				if (gameHelper != null && gameHelper.isSignedIn())
				{
					ConsoleAndroidGLSocialLib.Log_Debug("Google: GetFriends - IsSignedIn");
					// list the visible people, one page at a time
					Plus.g.a(gameHelper.getApiClient(), nextPageToken).a(new ResultCallback<People.LoadPeopleResult>() {

						@Override
						public void onResult(People.LoadPeopleResult peopleData) {
							new Thread( new Runnable() {
								@Override
			
								public void run() 
								{
									ConsoleAndroidGLSocialLib.Log_Debug("Google: GetFriends - loadVisible");
									PersonBuffer personBuffer = peopleData.E_();
									if (personBuffer != null)
									{
										try {
											
											// Every entry of this page carries the same token, and
											// "" marks the last page.
											String nextPageToken = ( !peopleData.hasNextPage() ) ? "" : peopleData.getNextPageToken();
											int count = personBuffer.b();
											for (int i = 0; i < count; i++) 
											{
												Person nextPerson = personBuffer.a(i);
												
												JSONObject currObj = new JSONObject();
												// Missing fields are stored as "" rather than left
												// out, so every entry has the id, name, picture and
												// nextPage keys.
												currObj.put( "id",	 	 ( nextPerson.hasId()   ) ? nextPerson.B()   : "" ); 
												currObj.put( "name", 	 ( nextPerson.hasName() ) ? nextPerson.x() : "" ); 
												currObj.put( "picture",  ( nextPerson.F()) ? nextPerson.D().f()   : "" );
												currObj.put( "nextPage", nextPageToken );
												
												s_userData.put(currObj);
											}
										} catch (Exception e) {
											ConsoleAndroidGLSocialLib.Log_Major_Error(e.toString());
										}
										finally {
											// Runs whether or not building an entry threw, so a
											// partly parsed page is still reported. A buffer that
											// is still empty makes isNull(0) true, which is
											// reported as "No Data to return".
											peopleData.E_().c();
											
											if( s_userData.isNull(0))
											{
												nativeGameAPIDidNotComplete("No Data to return");
											}
											else
											{
												nativeGameAPICompleteWithData( (s_userData.length() > 0 ) ? s_userData.toString() : null, true,(mRawData));
											
											}
										}
									}
									else
									{
										nativeGameAPIDidNotComplete("No Data to return");
									}
								}
							}).start();
						}
					});
				}
				else
				{
					nativeGameAPIDidNotComplete("Not logged in!");
				}
				
			}
		}
		catch(Exception e)
		{
			nativeGameAPIDidNotComplete("Not logged in! Exception: " + e.toString());
		}
		
	}
	

	
	/**
	 * The parameters are not used. It always restarts GetFriends from the first page, which also
	 * clears s_userData.
	 */
	public static void GetFriendsData(boolean loadImages,boolean loadNames,int maxStringSize,int fromIndex )
	{
		// start from the first page
		try{
			GetFriends(null);
		}catch(Exception e){

			nativeGameAPIDidNotComplete("Not logged in! Exception: "  + e.toString() );
		}
		
	}
	

	/**
	 * Uses the Plus person when CLIENT_PLUS is requested and falls back to the Games player only
	 * when it is not. The avatar is reported as a string with lastDataSent false.
	 */
	public static void GetPlayerAvatar()
	{
		// Check if the user requested Plus client
		try
		{
			ConsoleAndroidGLSocialLib.Log_Debug("GetPlayerAvatar");           // for debug
			 
			if ((mRequestedClients & CLIENT_PLUS) != 0)
			{
				ConsoleAndroidGLSocialLib.Log_Debug("GetCurrentPerson");           // for debug
				// Retreive the person
				Person person = Plus.g.a(GetGameHelper().getApiClient());
				
				if (person != null)
				{
					
					if (person.F() && person.D().i())
						nativeGameAPICompleteWithData( person.D().f(), false,mRawData);
					else
						nativeGameAPIDidNotComplete("No Avatar could be retrieved");
				}
				else
				{
					nativeGameAPIDidNotComplete("No Avatar could be retrieved");
				}
			
			
			}
			else if ((mRequestedClients & CLIENT_GAMES) != 0)
			{
				ConsoleAndroidGLSocialLib.Log_Debug("GetCurrentPlayer");           // for debug
				Player player = Games.o.b(GetGameHelper().getApiClient());
				
				if (player == null)
				{
					nativeGameAPIDidNotComplete("No player was retrieved");
				}
				else if (player.c())
				{
					nativeGameAPICompleteWithData( player.d().toString(), false,mRawData);

				}
				else
				{
					nativeGameAPIDidNotComplete("No Avatar could be retrieved");
				}
			}
			else
			{
				nativeGameAPIDidNotComplete("No Game Client & No Plus Client connected");
			}

		}
		catch(Exception e)
		{
			nativeGameAPIDidNotComplete("Not logged in! Exception: " + e.toString());
		}
	}
	
	/**
	 * True while the avatar pipeline has queued work: ids not yet batched, batch requests waiting
	 * for their callbacks, or id and link pairs the worker has not yet taken.
	 */
	public static boolean IsLoadingAvatar()
	{
		return (!mListAvatarDownloading.isEmpty())||(!mListAvatarDownloadingDelay.isEmpty()) || (numLoadingAvatarWaiting > 0);
	}
	
	// Finds the first Button inside the layout and stores its drawn width
	static void getButtonWidth(ViewGroup layout) 
	{

        // Searches the children depth first, going into nested groups. The width is read from the
        // drawing cache built for the Button. Any exception is printed and leaves buttonWidth
        // unchanged.
        try 
        {
            int children = layout.getChildCount();

            for(int i=0; i < children; i++) 
            {
                View child = layout.getChildAt(i);
                if (child instanceof ViewGroup) 
                {
                	getButtonWidth((ViewGroup)child);
                }
                else if (child instanceof Button)
                {               	
                    child.buildDrawingCache();
                	buttonWidth = child.getDrawingCache().getWidth();
                	return;
                }                      
            }
        }
        catch(Exception ex)
        {
        	System.out.println("Error:"+ex.toString());
        }
    }
		
	public static boolean IsLoggedIn() {
		// Reads mHelper directly instead of calling GetGameHelper, so this check never creates the
		// helper.
		return mHelper != null && mHelper.isSignedIn();
	}
	
	/**
	 * The first argument is not used. The rest runs on the UI thread. Setting
	 * sInitRequestIsCalling makes the next sign-in outcome answer with nativeGameAPIComplete,
	 * whether the sign-in succeeds or fails.
	 */
	public static void InitGameAPI(boolean unusedFlag, boolean requestGames, boolean requestPlus)
	{
		ConsoleAndroidGLSocialLib.Log_Debug("Setting up Game Services & Plus Client");
		mGameActivity.runOnUiThread(new Runnable() {
			boolean useGames = false;
			boolean usePlus = true;
			// Hands the arguments to the anonymous Runnable; the default usePlus=true is always
			// overwritten.
			public Runnable init(boolean games, boolean plus)
			{
				useGames = games;
				usePlus = plus;
				return (this);
			}
			@Override
			public void run()
			{
				int game = useGames ? CLIENT_GAMES : 0;
				int plus = usePlus ? CLIENT_PLUS : 0;
				int client = game | plus;
				sInitRequestIsCalling = true;
				sLoginRequestIsCalling = false;

				// A current session with other requested clients is kept as it is
				if(mHelper == null || (mRequestedClients == client))
				{
					// For example, requestGames true and requestPlus false gives client 1. A later
					// call asking for 3 while a helper already exists with 1 leaves the session
					// unchanged, and a repeat call for 1 runs setup and onStart again.
					SetRequestedClients(client);
					GetGameHelper().setup(s_instance);
					GetGameHelper().onStart(mGameActivity);
				}
				
			}
		}.init(requestGames, requestPlus));
		
	}
	
	/**
	 * Creates on first use the one helper bound to mGameActivity. Most callers rely on this to get
	 * a helper, so mGameActivity must already be set.
	 */
	public static GameHelper GetGameHelper()
	{
		if (mHelper == null)
		{
			ConsoleAndroidGLSocialLib.Log_Debug("GameAPIAndroidGLSocialLib create a new GameHelper");
			mHelper  = new GameHelper(mGameActivity);
		}
			
		return mHelper;
	}
		
	 public static boolean isLoadingAvatar = false;
	 /**
	  * Set while the batching loop in LoadPeopleAvatar runs. A call that finds it set only appends
	  * its ids to mListAvatarDownloadingDelay.
	  */
	 public static boolean isLoadingAvatarLink = false;
	 public static int numLoadingAvatarWaiting = 0;

	/**
	 * Starts at most one worker thread; isLoadingAvatar stays true until the queue is empty. The
	 * queue, and the flag with it, change only under the queue's lock.
	 */
	static void UpdateDownloadAvatar()
	{
		synchronized (mListAvatarDownloading)
		{
		if (!isLoadingAvatar)
		{
			isLoadingAvatar = true;
			new Thread(new Runnable() {
				// Downloads the queued (id, link) pairs whose link is new or changed
				@Override
				public void run() {
					
						// The flag is cleared in the same locked block that finds the queue empty.
						// A concurrent UpdateDownloadAvatar therefore either sees the flag still
						// set and leaves the ids to this loop, or sees it cleared and starts a new
						// worker.
						while (true)
						{
							String gid, link;
							synchronized (mListAvatarDownloading)
							{
								if (mListAvatarDownloading.isEmpty())
								{
									isLoadingAvatar = false;
									return;
								}
								// Entries are stored as pairs, id then link, so both are removed
								// together under the lock.
								gid = mListAvatarDownloading.remove(0);
								link =mListAvatarDownloading.remove(0);
							}
							// Downloads when the id is new or its stored link differs. For
							// example, id A stored with L1 and queued with L2 is fetched again,
							// while A queued with L1 again is skipped. The map is updated after
							// the attempt whatever its outcome, because downloadImageFromUrl
							// catches its own errors.
							if (	(!mListAvatarDownloaded.containsKey(gid)) 
									|| 	(mListAvatarDownloaded.containsKey(gid) && (!mListAvatarDownloaded.get(gid).equals(link)) )
									)
							{
								downloadImageFromUrl(link, gid);
								mListAvatarDownloaded.put(gid,link);
							}
						}
				}
			}).start();
		}
		}
	}
	
	/**
	 * listPeople holds ids only. For example, 12 ids are requested as three batches of 5, 5 and 2.
	 * Each batch sent while signed in adds one to numLoadingAvatarWaiting, and its callback
	 * subtracts one.
	 */
	public static void LoadPeopleAvatar(ArrayList <String> listPeople)
	{	
		try
		{
			if ((mRequestedClients & CLIENT_PLUS) == 0)
			{
				nativeGameAPIDidNotComplete("No Plus Client");
			}
			else
			{
				// New ids join the delay list first, so ids from every call go out in the same
				// batches of five.
				mListAvatarDownloadingDelay.addAll(listPeople);
				
				if (!isLoadingAvatarLink)
				{
					isLoadingAvatarLink = true;
					
					// request the people in batches of at most 5
					while (!(mListAvatarDownloadingDelay.isEmpty()))
					{
						ArrayList <String> requestPeople = new ArrayList<>();
						
						// Takes up to five ids. With 7 queued, the first pass sends 5 and the
						// second sends 2.
						for (int i=0; i<5;i++)
						{
							if (mListAvatarDownloadingDelay.isEmpty())
								break;
							requestPeople.add(mListAvatarDownloadingDelay.remove(0));
						}
						
						// When not signed in, the batch is dropped: its ids have already left the
						// delay list, and no callback will queue them.
						GameHelper gHelper = GetGameHelper();
						
						// Only a request that is sent waits for an answer.
						if (gHelper != null && gHelper.isSignedIn())
						{
							synchronized (mListAvatarDownloading)
							{
								numLoadingAvatarWaiting++;
							}
							Plus.g.a(gHelper.getApiClient(), requestPeople).a(new ResultCallback<People.LoadPeopleResult>() {

								@Override
								public void onResult(People.LoadPeopleResult peopleData) {
									new Thread( new Runnable() {

										@Override
										public void run() 
										{
											PersonBuffer personBuffer = peopleData.E_();
											
											synchronized (mListAvatarDownloading)
											{
												numLoadingAvatarWaiting--;
											}
											if (personBuffer != null) 
											{
												// Only a successful listing feeds the download
												// queue. A failed one is only logged and released,
												// and no download is started for it.
												if (peopleData.A_().e())
												{
													try {

														int count = personBuffer.b();

														for (int i = 0; i < count; i++) 
														{
															Person nextPerson = personBuffer.a(i);
															if (nextPerson != null && nextPerson.F()) 
															{
																// The id and link are added together, under the
																// queue's lock, to keep the pair order the
																// download worker expects.
																synchronized (mListAvatarDownloading)
																{
																	mListAvatarDownloading.add( nextPerson.B());
															    	mListAvatarDownloading.add( nextPerson.D().f());
																}
															}
														}       
													} 
													finally
													{
														// Starts the worker after each successful batch, so
														// the pairs just queued get downloaded.
														personBuffer.c();
														UpdateDownloadAvatar();
													}
												}	
												else
												{
													ConsoleAndroidGLSocialLib.Log_Major_Error("Error when listing people: " + peopleData.A_());
													personBuffer.c();
												}
											}
										}
									}).start();
								}
							});
						}
						
					}
					// Cleared once every batch has been sent, not when their callbacks arrive.
					isLoadingAvatarLink = false;
				}
			}
		}
		catch(Exception e)
		{
			nativeGameAPIDidNotComplete("Not logged in! Exception: " + e.toString());
		}
	}	
	
	/**
	 * Failures are reported as "Not logged in!".
	 */
	public static void GetPlayerCenterScore(String leaderboardID, int amount)
	{
		try
		{
			mLeadearboardManager.GetPlayerCenterScore(leaderboardID, amount);
		}
		catch(Exception e)
		{
			nativeGameAPIDidNotComplete("Not logged in! Exception: " + e.toString());
		}
		
	}
	
	/**
	 * When both clients are requested, the Games id is used in preference to the Plus person.
	 */
	public static void GetPlayerID()
	{
		// check if we are logged in
		if (IsLoggedIn())
		{
			try 
			{
				if ((mRequestedClients & CLIENT_GAMES) != 0)
				{
					
					nativeGameAPICompleteWithData( Games.o.a(GetGameHelper().getApiClient()),
							false,
							mRawData);
				}
				else if ((mRequestedClients & CLIENT_PLUS) != 0)
				{
					
					Person currentPerson = Plus.g.a(GetGameHelper().getApiClient());
					if (currentPerson != null)
					{
						nativeGameAPICompleteWithData( currentPerson.B(),false,mRawData);
					}
					else
					{
						nativeGameAPIDidNotComplete("No Id could be retrieved");
					}
					
				}
				else
				{
					nativeGameAPIDidNotComplete("No Game Client & No Plus Client connected");
				}
			}
			catch (Exception e) 
			{
				nativeGameAPIDidNotComplete("Exception raised when attempting to retrieve user id: " + e.toString());
			}
		}
		else
		{
			nativeGameAPIDidNotComplete("Not logged in!");
		}
	}
	
	/**
	 * Uses the same client order as GetPlayerID: the Games player name first, the Plus person name
	 * otherwise.
	 */
	public static void GetPlayerName()
	{
		// check if we are logged in
		if (IsLoggedIn())
		{
			try 
			{
				if ((mRequestedClients & CLIENT_GAMES) != 0)
				{
					// retrieve the current player
					Player currentPlayer = Games.o.b(GetGameHelper().getApiClient());

					if (currentPlayer != null)
					{
						nativeGameAPICompleteWithData( currentPlayer.b() , false,mRawData);
					}
					else
					{
						nativeGameAPIDidNotComplete("No player could be retrieved\n");
					}
				}
				else if ((mRequestedClients & CLIENT_PLUS) != 0)
				{
							
						Person currentPerson = Plus.g.a(GetGameHelper().getApiClient());
						if (currentPerson != null)
						{
							nativeGameAPICompleteWithData( currentPerson.x(),false,mRawData);
						}
						else
						{
							nativeGameAPIDidNotComplete("No person could be retrieved");
						}
							
				}
				else
				{
					nativeGameAPIDidNotComplete("No Game Client & No Plus Client connected");
				}
			}
			catch (Exception e) 
			{
				nativeGameAPIDidNotComplete("Exception raised when attempting to retrieve user name: " + e.toString());
			}
		}
		else
		{
			nativeGameAPIDidNotComplete("Not logged in!");
		}
	}
	
	/**
	 * Only a thrown exception is reported here, as "Not logged in!".
	 */
	public static void GetPlayerTopScore(String leaderboardID, int amount)
	{
		try
		{
			mLeadearboardManager.GetPublicTopScore(leaderboardID, amount);
		}
		catch(Exception e)
		{
			nativeGameAPIDidNotComplete("Not logged in! Exception: " + e.toString());
		}
	}
	
	
	/**
	 * userIds is a comma-separated list, so "a,b" loads two people in one request. Unlike
	 * GetFriends, it resets s_userData on every call and its entries have no nextPage key. A null
	 * userIds throws inside the try and is reported as "Not logged in!".
	 */
	public static void GetUserData(String userIds)
	{
		try{
			// does the user requested G+ client?
			if ((mRequestedClients & CLIENT_PLUS) == 0)
			{
				nativeGameAPIDidNotComplete("No Plus Client");
			}
			else
			{
				String[] splitedUserIds =  userIds.split(","); 
				s_userData  = new JSONArray();
				GameHelper gameHelper = GetGameHelper();
				if (gameHelper != null && gameHelper.isSignedIn())
				{
					ConsoleAndroidGLSocialLib.Log_Debug("Google: GetUserData - IsSignedIn");
					// load the requested people
					Plus.g.a(gameHelper.getApiClient(), splitedUserIds).a(new ResultCallback<People.LoadPeopleResult>() {

						@Override
						public void onResult(People.LoadPeopleResult peopleData) {
							new Thread( new Runnable() {
								@Override
								public void run() 
								{
									ConsoleAndroidGLSocialLib.Log_Debug("Google: GetFriends - loadVisible");
									PersonBuffer personBuffer = peopleData.E_();
									if (personBuffer != null)
									{
										try {

											int count = personBuffer.b();
											for (int i = 0; i < count; i++) 
											{
												Person nextPerson = personBuffer.a(i);
												JSONObject currObj = new JSONObject();
												
												currObj.put( "id",	 	( nextPerson.hasId()   ) ? nextPerson.B()   : "" ); 
												currObj.put( "name", 	( nextPerson.hasName() ) ? nextPerson.x() : "" ); 
												currObj.put( "picture", ( nextPerson.F()) ? nextPerson.D().f()   : "" );
												s_userData.put(currObj);
											}
										} catch (Exception e) {
											ConsoleAndroidGLSocialLib.Log_Major_Error(e.toString());
										}
										finally {
											peopleData.E_().c();
											if( s_userData.isNull(0))
											{
												nativeGameAPIDidNotComplete("No Data to return");
											}
											else
											{
												nativeGameAPICompleteWithData( (s_userData.length() > 0 ) ? s_userData.toString() : null, true,(mRawData));
											
											}
										}
									}
									else
									{
										nativeGameAPIDidNotComplete("No Data to return");
									}
								}
							}).start();
						}
					});
				}
				else
				{
					nativeGameAPIDidNotComplete("Not logged in!");
				}
			}
		}
		catch(Exception e){
			nativeGameAPIDidNotComplete("Not logged in! Exception: " + e.toString());
		}
	}
	
		
    /**
     * Changes the view tree on the UI thread, and does nothing when the button is not shown.
     */
    public static void HidePlusOneButton()
	{
		
		mGameActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
            	if(canViewOneButton)
            	{
            		sFrameLayout.removeView(mPlusOneButton);
            		canViewOneButton = false;
            	}
            	
            }
        });
	}
	
	/**
	 * Returns the manager's result. Any exception becomes false, and no native callback is sent.
	 */
	public static boolean IncrementAchievement(String achievID, int value)
	{
		boolean ret = false;
		try{
			ret = mAchievementManager.incrementAchievement(achievID, value);
		}catch(Exception e){
			ret = false;
		}
		return ret;
	}
	
	public static void LoadAchievement()
	{
		try{
			mAchievementManager.loadAchievements();
		}catch(Exception e){
			
			nativeGameAPIDidNotComplete("Not logged in! Exception: " + e.toString());
		}
	}
	
	
	public static void ResetAchievements()
	{
		try{
			mAchievementManager.resetAchievement("all",mGameActivity);
		}catch(Exception e){
			
			nativeGameAPIDidNotComplete("Not logged in! Exception: " + e.toString());
		}
		
	}
	
    /**
     * Only records the mask. The helper is affected only when InitGameAPI calls setup afterwards.
     */
    public static void SetRequestedClients(int clients)
	{
		mRequestedClients = clients;
		
	}
	
	public static void ShowAchievements()
	{
		try{
			mAchievementManager.showAchievements();
		}catch(Exception e){
			
			nativeGameAPIDidNotComplete("Not logged in! Exception: " + e.toString());
		}
	}
	
	public static void ShowAllLeadearboards()
	{
		try{
			mLeadearboardManager.showAllLeadearboards();
		}catch(Exception e){
			
			nativeGameAPIDidNotComplete("Not logged in! Exception: " + e.toString());
		}
	}
	
	public static void ShowLeadearboardWithId(String leadearboardID)
	{
		try{
			mLeadearboardManager.ShowLeadearboard(leadearboardID);
		}catch(Exception e){
			
			nativeGameAPIDidNotComplete("Not logged in! Exception: " + e.toString());
		}
	}
	
    /**
     * Shows the button at margins 0,0 without setting its size or annotation, on the UI thread.
     */
    public static void ShowPlusOneButton(final String link)
    {
    	mGameActivity.runOnUiThread( new	Runnable() 
    	{
    		@Override
			public void run() 
			{
				insideShowPlusOneButton(link, 0,0);
			}
		});
    }
    
  
    /**
     * If the button is shown, it is moved so that posX is its horizontal centre: posX 300 with
     * buttonWidth 80 gives leftMargin 260. Layout runs only when the margins change. Otherwise the
     * size and annotation are applied and the button is shown at posX minus the full buttonWidth.
     */
    public static void ShowPlusOneButton(final String path,final int size,final int annotation,final int posX,final int posY)
    {
    	mGameActivity.runOnUiThread(	new	Runnable() 
    	{
			@Override
			public void run() 
			{
				if(canViewOneButton) {
					
					// Measured once, and later calls reuse the stored width.
					if(buttonWidth == 0)
					{
						getButtonWidth(mPlusOneButton);
					}
					
					boolean moved = false;
					int newPosX = posX - buttonWidth/2;
					
					if(newPosX != mPlusOneX || posY != mPlusOneY)
					{
						moved = true;
					}
					
					if (moved)
					{
						RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)mPlusOneButton.getLayoutParams();
						params.leftMargin = newPosX;
						params.topMargin = posY;
						mPlusOneButton.setLayoutParams(params);
						mPlusOneX = newPosX;
						mPlusOneY = posY;
					}
				}
				else 
				{
					// Nothing is shown before the helper exists, and insideShowPlusOneButton also
					// requires the user to be signed in.
					if(mHelper != null)
					{
						int newPosX = posX - buttonWidth;
						mPlusOneButton.b(size);
						mPlusOneButton.a(annotation);
						insideShowPlusOneButton(path, newPosX, posY);
						
						mPlusOneX = newPosX;
						mPlusOneY = posY;
					}
				}

			}
		});

    }

	
	public static void SubmitScore(String leaderboardID,int score)
	{
		try{
			mLeadearboardManager.submitScore(score, leaderboardID);
		}catch(Exception e){
			
			nativeGameAPIDidNotComplete("Not logged in! Exception: " + e.toString());
		}
	}
	
	public static void UnlockAchievement(String achievID)
	{
		try{
			mAchievementManager.unlockAchievement(achievID);
		}catch(Exception e){
			nativeGameAPIDidNotComplete("Not logged in! Exception: " + e.toString() + " "  + e.getMessage() );
		}
	}

	/**
	 * These native methods are bound by name and signature, so renaming one or changing its
	 * parameters breaks the link to the native side.
	 */
	public static native void nativeInit();
	
	/**
	 * Stores the bytes passed back as the rawData argument of the completion callbacks.
	 * GetCurrentPlayer is the exception and passes null.
	 */
	public void SetData(byte[] rawData)
	{
		mRawData = rawData;
	}
	
	public static native void nativeGameAPIComplete();
	
	public static native void nativeGameAPIDidNotComplete(String error);
	
	public static native void nativeGameAPISetCanceled();
	
	public static native void nativeGameAPICompleteWithData(String  data, boolean lastDataSent,byte[] rawData);
	
    public static native void nativeGameAPIDidPlusOneButton();
	
	public static native void nativeGameAPINotifyLogout();

	// End of low level api functions
	
	// The following are for plus one button
	
	// Handles a click on the +1 button
	public static  PlusOneButton.OnPlusOneClickListener sPlusOneListener = new PlusOneButton.OnPlusOneClickListener() 
	{

	@Override
	public void onPlusOneClick(Intent intent) {
		
				// An intent with no action counts as a finished vote: the button is removed and
				// native code is told at once. Otherwise the intent is started on the UI thread,
				// and the result comes back under PLUS_ONE_REQUEST_CODE.
				if (intent != null){
					if(intent.getAction() == null)
					{
						sFrameLayout.removeView(mPlusOneButton);
						
						mVotedPlusOneGame = true;
						nativeGameAPIDidPlusOneButton();
						
					}
					else
					{
						mGameActivity.runOnUiThread(new StartPlusOneRunnable(this, intent));
					}
				}
		    
	}
	
	};
	
	/**
	 * users holds comma-separated ids. A non-empty inviteID holds matching comma-separated names,
	 * one per id; otherwise each id doubles as its name, so "a,b" gives the people (a,a) and
	 * (b,b). The share activity's result comes back as POST_ON_PAGE.
	 */
	public static void sendGameRequestToFriends(String users, String message, String inviteID)
    {
    	if(users == null || users.isEmpty())
		{
			nativeGameAPIDidNotComplete("You didn't select any user to get your invitation!");
		}
    	else
    	{
    		if(message != null)
    		{
    			ConsoleAndroidGLSocialLib.Log_Info("sendGameRequestToFriends() message: " + message);
    		}
    		ConsoleAndroidGLSocialLib.Log_Info("sendGameRequestToFriends() uids: " + users);
    		
    		if ((mRequestedClients & CLIENT_PLUS) == 0)
    		{
    			nativeGameAPIDidNotComplete("No Plus Client");
    		}
    		else
    		{
    			ArrayList<Person>  friendList = new ArrayList<Person>();//ids of the invited friends
    			String[] invitedFriends =  users.split(",");
    			
    			// Invite ID is optional
    			String[] invitedNames = inviteID != null && !inviteID.equals("")? inviteID.split(","): invitedFriends;
    			
    			int length = invitedFriends.length;
    			for (int i=0;i<length;i++)
    			{
    				friendList.add(PlusShare.createPerson (invitedFriends[i], invitedNames[i]));
    			}

    			Intent intent = new PlusShare.Builder(mGameActivity).a((CharSequence)message).a("text/plain").a(friendList).a();
    			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    			
    			mGameActivity.runOnUiThread(new Runnable(){

    				@Override
    				public void run() 
    				{
    					mGameActivity.startActivityForResult(intent,POST_ON_PAGE);
    				}
    			});
    		}
    	}
    }
    
    /**
     * link must not be null, because its length is read. An empty link shares only the message as
     * text/plain. The deep link is used only when it is non-empty and not "NONE", so "" or "NONE"
     * shares the link without one.
     */
    public static void PostToWall( String message, String link, String title, String deepLinkID)
    {
    	
    	ConsoleAndroidGLSocialLib.Log_Info("postToWall()");
    	ConsoleAndroidGLSocialLib.Log_Info("postToWall() msg: " + message);
    	ConsoleAndroidGLSocialLib.Log_Info("postToWall() link: " + link);
    	ConsoleAndroidGLSocialLib.Log_Info("postToWall() actionLabel: " + title);
    	ConsoleAndroidGLSocialLib.Log_Info("postToWall() deepLinkID: "+ deepLinkID);
    	
    	if ((mRequestedClients & CLIENT_PLUS) == 0)
		{
			nativeGameAPIDidNotComplete("No Plus Client");
		}else
		{
			PlusShare.Builder shareBuilder = new PlusShare.Builder(mGameActivity);
	    	shareBuilder.a((CharSequence)message)
	    	.a("text/plain");
			
			if(link.length() > 0)
	    	{
	    		
				Uri contentUrl = Uri.parse(link);
				
		    	boolean hasDeepLink = deepLinkID != null && !deepLinkID.isEmpty() && !deepLinkID.equals("NONE");
		    	shareBuilder.b(contentUrl).a(title,  contentUrl ,hasDeepLink ? deepLinkID : null);
		    	if(hasDeepLink)
				{
					// Set the deep link ID
					shareBuilder.b(deepLinkID);
				}
		    }
	    	
	    	Intent shareIntent = shareBuilder.a();
	    	shareIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    	
	    	mGameActivity.runOnUiThread(new Runnable() 
		    {
			     public void run() 
			     {
			    	 mGameActivity.startActivityForResult(shareIntent, POST_ON_PAGE );
			     }
			});
    	}
    		
    	
    }
     
     /**
      * imageUrl is a local file path. It is wrapped with Uri.fromFile and shared as image/png only
      * when the file exists; otherwise "File not found!" is reported.
      */
     public static void PostPhotoToWall(String message,String imageUrl) 
     {

     	if ((mRequestedClients & CLIENT_PLUS) == 0)
 		{
 			nativeGameAPIDidNotComplete("No Plus Client");
 		}
 		else
 		{

 			File image = new File(imageUrl);
 			
             Uri myPhotoUri = Uri.fromFile(image);
             
 	        if (image.exists())
 	        {
 	        	Intent shareIntent  = new PlusShare.Builder(mGameActivity).a(myPhotoUri).a((CharSequence) message).a("image/png").a();
 	        	shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
 	        	
 	        	mGameActivity.runOnUiThread(new Runnable() 
 		   	    {
 		   		     public void run() 
 		   		     {
 		   		    	mGameActivity.startActivityForResult(shareIntent, POST_ON_PAGE);
 		   		     }
 		   		});
 	        }
 	        else
 	        {
 	        	nativeGameAPIDidNotComplete("File not found!");
 	        }
 		}        
 
     }
     
     /**
      * Creates the helper if needed, then returns GameHelper.mToken as it stands.
      */
     public static String GetAccessToken()
     {
    	 ConsoleAndroidGLSocialLib.Log_Debug("GetAccessToken");
    	 // make sure the helper exists
    	 GetGameHelper();
    	 return GameHelper.mToken;
     }
     
     /**
      * Both connection calls are posted to the UI thread rather than run on the calling thread.
      */
     public static void ConnectToService()
     {
    	 ConsoleAndroidGLSocialLib.Log_Debug("ConnectToService()");
    	 mGameActivity.runOnUiThread(new Runnable() 
    		{
    			@Override
    			public void run() 
    			{
    				GetGameHelper().beginUserInitiatedSignIn();
    			}
    		});
     }
     public static void DisconnectFromService()
     {  
    	 ConsoleAndroidGLSocialLib.Log_Debug("Signing out!!");
    	 mGameActivity.runOnUiThread(new Runnable() 
 		{
 			@Override
 			public void run() 
 			{
 				GetGameHelper().disconnect();
 				
 			}
 		});
     }
     
     public Activity getGameActivity()
     {
    	return mGameActivity; 
     }

     /**
      * A pending init request is answered with nativeGameAPIComplete even on failure. Otherwise a
      * failed sign-in that onResume started is not reported, any other is reported as "Sign In
      * Failed!", and sIsConnectingOnResume is cleared after that first outcome.
      */
     @Override
     public void onSignInFailed() 
     {
    	sAuthRequestIsCalling = false; 
     	ConsoleAndroidGLSocialLib.Log_Debug("onSignInFailed");
     	if(sInitRequestIsCalling) 
         {
         	sInitRequestIsCalling = false;
         	nativeGameAPIComplete();
         }
     	else
     	{
     		if (!sIsConnectingOnResume)
 			{
	 			// Clear the pending login request
    			sLoginRequestIsCalling = false;
	 			// Notify failed sign in via JNI
	 			nativeGameAPIDidNotComplete("Sign In Failed!");
     		}
 			sIsConnectingOnResume = false;
     	}
     }
     
     /**
      * Handles only the request codes in the switch below and ignores any other.
      */
     public void onActivityResult(int request,int response,Intent data)
     {
     	ConsoleAndroidGLSocialLib.Log_Debug("Google: onActivityResult() requestCode=" + request + " and resultCode=" + response);
     	
     	switch (request) 
		{
     	case REQUEST_ACHIEVEMENTS:
     	case REQUEST_LEADEARBOARD:
     	{
     		// Closing the achievements or leaderboard view always completes the request first, and
     		// only then is the reconnect case handled.
     		nativeGameAPIComplete();
    	    // 10001: the games client has to reconnect
    	    if (response == 10001) 
    	    {
    	    	// Disconnect the client.
    	    	GetGameHelper().removeClient(CLIENT_GAMES);
    	    	
    	        DisconnectFromService();
    	    	
    	    	// Reconnect to Google
    	    	GetGameHelper().addClient(CLIENT_GAMES);
    	    	
    	    	// Notify the logout.
    	    	nativeGameAPINotifyLogout();
    	    }
     	}
     	break;
     	
     	case PLUS_ONE_REQUEST_CODE:
			// The +1 activity returned.
     		ConsoleAndroidGLSocialLib.Log_Debug("PLUS_ONE_REQUEST_CODE: resultCode="+response);
			if (response != Activity.RESULT_CANCELED) 
			{
				ConsoleAndroidGLSocialLib.Log_Debug("onPlusOneButton: You set +1 for this app!");
		        nativeGameAPIDidPlusOneButton();
		        
			}
		break;
		
		// The helper processes its own sign-in result, and a cancel is also reported to native
		// code.
		case FAILED_SIGN_IN:
			if(mHelper == null) 
	    	{
	    		ConsoleAndroidGLSocialLib.Log_Debug("Google: mHelper is null");
	    	}
			else
			{
				mHelper.onActivityResult(request, response, data);
			}
			if(response == Activity.RESULT_CANCELED) 
	    	{
	    		nativeGameAPISetCanceled();
	    	}
		
		break;
     		
     	case POST_ON_PAGE:
     		
     		// A cancel sends both nativeGameAPISetCanceled and "USER CANCELED!". Response codes
     		// not listed here become "UNKNOWN_ERROR!".
     		if (response == Activity.RESULT_OK)
		    {
				nativeGameAPIComplete();
		    }
			else if(response == Activity.RESULT_CANCELED)
			{	
				nativeGameAPISetCanceled();
				nativeGameAPIDidNotComplete("USER CANCELED!");
			}
			else if(response == 10002) // sign in failed
			{
				nativeGameAPIDidNotComplete("RESULT_SIGN_IN_FAILED!");
			}
			else if(response == 10006) // network failure
			{
				nativeGameAPIDidNotComplete("RESULT_NETWORK_FAILURE!");
			}
			else if(response == 10007) // send request failed
			{
				nativeGameAPIDidNotComplete("RESULT_SEND_REQUEST_FAILED!");
			}
			else
			{
				nativeGameAPIDidNotComplete("UNKNOWN_ERROR!");
			}
     	break;
     	case OPEN_BROWSER:
     		ConsoleAndroidGLSocialLib.Log_Debug("OPEN_BROWSER: resultCode="+response);
     		boolean isPlayServicesAvailable = false;
     		// With no helper, failure is reported at once. When Play services are available,
     		// sign-in is tried again. Otherwise the result counts as success only if the user is
     		// already signed in and the response is RESULT_OK.
     		if(mHelper == null) 
	    	{
	    		ConsoleAndroidGLSocialLib.Log_Debug("Google: mHelper is null");
	    		onSignInFailed();
	    		break;
	    	}
     		// 0 means the services are available
     		isPlayServicesAvailable = GetGameHelper().isGooglePlayServicesAvailable() == 0;
            if(isPlayServicesAvailable)
 	       {
            	ConnectToService();
 	       }
            else
            {
            	if(IsLoggedIn() && response == Activity.RESULT_OK)
                {
                	onSignInSucceeded();
                }
                else
                {
                	onSignInFailed();
                }
            }
     		break;
     	}  	
     }
     
     /**
      * Same order as onSignInFailed: an init or login request is completed, and a sign-in started
      * by onResume is not reported.
      */
     @Override
     public void onSignInSucceeded() 
     {
    	 sAuthRequestIsCalling = false;
 		ConsoleAndroidGLSocialLib.Log_Debug("onSignInSucceeded");
         if(sInitRequestIsCalling) 
         {
         	sInitRequestIsCalling = false;
         	nativeGameAPIComplete();
         }
         else
         {
        	if (!sIsConnectingOnResume)    
        	{
     			sLoginRequestIsCalling = false;
        		nativeGameAPIComplete();
        	}
        	sIsConnectingOnResume = false;
         }
     }
     
     // Saves the image at the url as gc_<gid>.png in the app files
     static void downloadImageFromUrl(String imageUrl, String gid)
     {
    	 // try-with-resources closes the file and the network stream even on failure. Any error,
    	 // including a stream that does not decode to a bitmap, is printed and never reported to
    	 // native code.
    	 try
    	 {
    		 try (InputStream in = new URL(imageUrl).openStream())
    		 {
    			 Bitmap avatar = BitmapFactory.decodeStream(in);
    			 try (FileOutputStream fos = new FileOutputStream("/data/data/com.solsatra.android.ANMP.GloftMFHM/files/gc_" + gid + ".png"))
    			 {
    				 avatar.compress(Bitmap.CompressFormat.PNG, 100, fos);
    				 fos.flush();
    			 }
    		 }
    	 }
    	 catch (Exception e)
    	 {
    		 System.out.println("GPLAY: Can not download image: " + imageUrl);
    		 e.printStackTrace();
    	 }
     }

     public void onResume() {
    	 // Starts a sign-in on resume only when no init, auth or login request is pending and the
    	 // helper is not signed in. GetGameHelper may create the helper here.
    	 mGameActivity.runOnUiThread(new Runnable() 
 		{
     		public Runnable onResume(GameAPIAndroidGLSocialLib e)
     		{
     			return(this);
     		}
 		
     		@Override
 			public void run() 
 			{
     			// Check if it is not already logged in.
 				if (!sInitRequestIsCalling && !sAuthRequestIsCalling &&
 						!sLoginRequestIsCalling && !GetGameHelper().isSignedIn())
 				{
 					sIsConnectingOnResume = true;
 					GetGameHelper().onStart(mGameActivity);
 				}
 			}
 		}.onResume(this));
    }

   
	/***********
    * Plus One button
	**/
     
    public PlusOneButton  getPlusOneButton()
     {
    	ConsoleAndroidGLSocialLib.Log_Debug("Google: getPlusOneButton()");
     	return mPlusOneButton;
     }
     
     public static  void insideShowPlusOneButton(String link,final int posX, final int posY)
     {
    	 try{	 
				// Does nothing unless the user is signed in.
				if(mHelper != null && mHelper.isSignedIn())
				{
					// attribute the click listener
					mPlusOneButton.a(sPlusOneListener);
					sOneButtonLink = link;
					ConsoleAndroidGLSocialLib.Log_Debug("Google:  mPlusOneButton.initialize");
					mPlusOneButton.a(sOneButtonLink, sPlusOneListener);
					
					ConsoleAndroidGLSocialLib.Log_Debug("Google: GameAPIAndroidGLSocialLib ShowPlusOneButton");
					canViewOneButton = true;
					
					// The button is removed first so the same view can be added again on a later
					// show, since a view that already has a parent cannot be added.
					sFrameLayout.removeViewInLayout(mPlusOneButton);
					sFrameLayout.addView( mPlusOneButton );
					
					RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams)mPlusOneButton.getLayoutParams(); 
            	    p.leftMargin = posX;
            	    p.topMargin  = posY;
            	    mPlusOneButton.setLayoutParams(p);

				}
			} catch(Exception e){
				// On any failure the button is marked hidden, so the next ShowPlusOneButton takes
				// the create path again.
				canViewOneButton = false;
				ConsoleAndroidGLSocialLib.Log_Debug("Google: Error on initialize mPlusOneButton: "+e.toString());	
			}
     }
	
}
