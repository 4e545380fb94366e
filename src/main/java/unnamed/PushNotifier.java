/*
 * Turns incoming push messages into Android status-bar notifications, and cancels them later.
 * handleMessage first fetches any images a message needs, then passes it to showMessage or sends a
 * broadcast. showMessage picks a notification id with getNotifyId, builds the notification through
 * a style or through buildNotification, posts it, and broadcasts the message fields to the target
 * package. The shared pendingCancels queue records posted ids in order, so the oldest can be
 * cancelled when a configured limit is passed or all can be cleared by cancelQueued. STRINGS is
 * filled once at class load and is indexed by every method that needs a key, action or name.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.RemoteViews;

import cn.jpush.android.service.PushReceiver;
import cn.jpush.android.service.PushService;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;
import java.util.zip.Adler32;

/**
 * Handles message display and processing.
 */
public final class PushNotifier {
	
	/**
	 * Decoded string constants, filled in the static block; each use refers to a fixed index, so
	 * entries must keep their order.
	 */
	private static final String[] STRINGS;
	
	/**
	 * Ids of posted notifications in posting order, oldest at the head; shared by showMessage,
	 * which adds and trims, and cancelQueued, which drains.
	 */
	private static Queue<Integer> pendingCancels;
	
	static {
		String[] encoded = new String[] {
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				""
		};
		// Each entry is decoded once here, so later lookups cost only an array index.
		String[] strings = new String[encoded.length];
		for (int index = 0; index < encoded.length; index++) {
			strings[index] = decode(encoded[index]);
		}
		STRINGS = strings;
		pendingCancels = new LinkedList<Integer>();
	}
	
	// XOR-decodes a string constant with a repeating five-value key
	private static String decode(String encoded) {
		// Works on a copy of the characters, and the key position is index % 5. XOR is its own
		// inverse, so the same routine would encode as well as decode.
		char[] chars = encoded.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int key;
			switch (index % 5) {
				case 0:
					key = 33;
					break;
				case 1:
					key = 7;
					break;
				case 2:
					key = 49;
					break;
				case 3:
					key = 60;
					break;
				default:
					key = 113;
					break;
			}
			chars[index] = (char) (key ^ chars[index]);
		}
		// The result is interned, so equal decoded constants share one instance.
		return new String(chars).intern();
	}
	
	public static int getIconRes(
			int iconType) {
		// Used for iconType 1 and any value without its own case.
		int iconId = android.R.drawable.ic_menu_share;
		
		switch (iconType) {
			// -1 means the icon comes from the host app's resources, read by reflection through
			// readConstants.
			case -1:
				// Resource id looked up from the app's R class
				HashMap<String, Integer> idMap = readConstants(
						STRINGS[18], 
						new String[] { STRINGS[19] });
				try {
					// A missing entry gives null and the unboxing throws; the catch turns that
					// into 0, which the next check replaces with the star icon.
					iconId = idMap.get(STRINGS[19]).intValue();
				} catch (Exception e) {
					iconId = 0;
					PushLogger.onStart();
				}

				if (iconId <= 0) {
					iconId = android.R.drawable.star_big_on;
				}
				break;
			case 0:
				iconId = android.R.drawable.sym_action_email;
				break;
			case 2:
				iconId = android.R.drawable.star_big_on;
				break;
			case 3:
				iconId = android.R.drawable.ic_menu_gallery;
				break;
			default:
				break;
		}
		
		return iconId;
	}
	
	public static int getNotifyId(
			MessageAction action, 
			int sequence) {
		// The message id is the fallback key when notifyKey is empty, so messages sharing a
		// notifyKey get the same id and replace one another.
		final String msgId = action.messageId;
		String notifyKey = msgId;
		if (!TextUtils.isEmpty(action.notifyKey)) {
			notifyKey = action.notifyKey;
		}
		
		return computeId(notifyKey, sequence);
	}
	
	/**
	 * A numeric key is used as the id directly and ignores sequence. Any other key uses its
	 * Adler32 checksum plus 13889152 per sequence step: with sequence 0 the id is the checksum,
	 * with sequence 1 it is 13889152 more. An empty or null key gives 0.
	 */
	private static int computeId(String notifyKey, int sequence) {
		int notifyId = 0;
		if (TextUtils.isEmpty(notifyKey)) {
			PushLogger.onRelease();
			notifyId = 0;
		} else {
			try {
				notifyId = Integer.valueOf(notifyKey);
			} catch (Exception e) {
				PushLogger.onStart();
				
				// Use adler32 hash algo to generate message id
				Adler32 checksum = new Adler32();
				checksum.update(notifyKey.getBytes());
				int hash = (int) checksum.getValue();
				notifyId = (hash < 0 ? Math.abs(hash) : hash) + 13889152 * sequence;
				// Adding the sequence offset can overflow into a negative int, so the sum is
				// folded back to a positive value.
				if (notifyId < 0) {
					notifyId = Math.abs(notifyId);
				}
			}
		}

		return notifyId;
	}

	/**
	 * Returns null whenever the image layout cannot be built, so callers must check before
	 * posting.
	 */
	public static Notification buildNotification(
			Context ctx, 
			int notifyId,
			Intent intent, 
			MessageAction action,
			boolean forceUseAppLogo,
			boolean useBroadcast) {
		int appIconId;
		// With forceUseAppLogo the app's own launcher icon is used. A failed package lookup leaves
		// -1, so the type-based icon from getIconRes is used instead.
		if (forceUseAppLogo) {
			PushLogger.onRelease();
			try {
				appIconId = ctx.getPackageManager()
						.getPackageInfo(ctx.getPackageName(), 256)
						.applicationInfo.icon;
			} catch (PackageManager.NameNotFoundException e) {
				appIconId = -1;
				PushLogger.onIdle();
			}
		} else {
			appIconId = -1;
		}
		
		int iconId = appIconId < 0 ? getIconRes(action.iconType) : appIconId;

		Notification n = new Notification();
		n.when = System.currentTimeMillis();
		n.icon = iconId;
		n.tickerText = action.text;
		n.flags = toNotificationFlags(action.flagType);
		
		switch (action.priority) {
			case 0:
				n.defaults = Notification.DEFAULT_ALL;
				break;
			case 1:
				n.defaults = Notification.DEFAULT_SOUND;
				break;
			case 2:
				n.defaults = Notification.DEFAULT_VIBRATE;
				break;
			default:
				n.defaults = Notification.DEFAULT_LIGHTS;
				break;
		}
		
		// notifyEnabled replaces the priority choice with sound plus vibration, unless the current
		// time falls in the configured window, which silences it.
		if (action.notifyEnabled) {
			n.defaults = Notification.DEFAULT_SOUND 
					| Notification.DEFAULT_VIBRATE;
			if (PushSdkHelper.isInPushTimeWindow(ctx)) {
				// Disable all defaults
				n.defaults = 0;
			}
		}
		
		// notifyId is the request code, and FLAG_UPDATE_CURRENT updates the extras of an existing
		// matching PendingIntent rather than creating a second one.
		PendingIntent pendingIntent = useBroadcast 
				? PendingIntent.getBroadcast(ctx, notifyId, 
						intent, PendingIntent.FLAG_UPDATE_CURRENT) 
				: PendingIntent.getActivity(ctx, notifyId, 
						intent, PendingIntent.FLAG_UPDATE_CURRENT);

		// When a local image exists, the notification uses a custom RemoteViews layout and returns
		// early, so setLatestEventInfo is never called and no title or text is set.
		if (!TextUtils.isEmpty(action.imagePath)) {
			try {
				Bitmap bitmap = BitmapFactory.decodeFile(action.imagePath);
				
				if (bitmap != null) {
					// Custom layout showing the downloaded image
					Integer imageId = readConstants(
							STRINGS[14], 
							new String [] { STRINGS[15] }).get(STRINGS[15]);
					Integer contentId = readConstants(
							STRINGS[13], 
							new String [] { STRINGS[12] }).get(STRINGS[12]);
					
					// Both the layout id and the image view id must have been found and be
					// positive. Otherwise no notification is returned at all; it does not fall
					// back to plain text.
					if (imageId != null 
							&& contentId != null 
							&& imageId.intValue() > 0 
							&& contentId.intValue() > 0) {
					
						RemoteViews richView = new RemoteViews(
								ctx.getPackageName(), 
								contentId.intValue());
						richView.setImageViewBitmap(
								imageId.intValue(), bitmap);
						
						n.contentView = richView;
						n.contentIntent = pendingIntent;
						
						return n;
					} else {
						PushLogger.onStop();
						return null;
					}
				} else {
					PushLogger.onStop();
					return null;
				}
			} catch (Exception e) {
				PushLogger.onIdle();
				return null;
			}
		}

		n.setLatestEventInfo(ctx, action.title, action.text, pendingIntent);
		
		return n;
	}
	
	/**
	 * Reads int constants from an inner class of the app's generated resource class. An empty
	 * class name or an empty field list throws at once.
	 */
	public static HashMap<String, Integer> readConstants(
			String cname, String [] fieldNames) {
		
		if (TextUtils.isEmpty(cname) || fieldNames == null 
				|| fieldNames.length == 0) {
			throw new NullPointerException(STRINGS[40]);
		}
		
		HashMap<String, Integer> map = new HashMap<String, Integer>();
		
		try {
			Class<?> clazz;
			// The resource class name is formed from the runtime package name, so it depends on
			// the app and not on this class.
			clazz = Class.forName(AppInitializer.appContext.getPackageName() 
					+ STRINGS[39]);
			
			Class<?> [] classesR = clazz.getDeclaredClasses();
			for (Class<?> c : classesR) {
				// The first inner class whose name contains cname is used. Fields read before a
				// failure stay in the map, so a partial map can be returned; a missing class or no
				// match gives an empty map.
				if (c.getName().contains(cname)){
				
					for (String field : fieldNames) {
						int fv = c.getDeclaredField(field).getInt(field);
						map.put(field, fv);
					}
					return map;
				}
			}
		} catch (Exception e) {
			PushLogger.onIdle();
		}
		
		return map;
	}
	
	public static void cancelQueued(Context ctx) {
		
		// Polls until the queue is empty, so every tracked id is cancelled and tracking starts
		// over.
		for (;;) {
			Integer notifyId = pendingCancels.poll();
			if (notifyId == null) {
				break;
			}
			
			cancelById(ctx, notifyId.intValue());
		}
	}
	
	public static void cancelById(Context ctx, int notifyId) {
		new StringBuilder(STRINGS[11]).append(notifyId).toString();
		PushLogger.onRelease();
		// A null context falls back to the application context kept by AppInitializer; the same
		// fallback appears in the other cancel methods.
		if (ctx == null) {
			ctx = AppInitializer.appContext;
		}
		
		NotificationManager nm = (NotificationManager) 
				(ctx.getSystemService(STRINGS[9]));
		
		nm.cancel(notifyId);
	}
	
	public static void cancelMessage(
			Context ctx, 
			MessageAction action, 
			int sequence) {
		new StringBuilder(STRINGS[37]).append(action.messageId).toString();
		PushLogger.onRelease();
		if (ctx == null) {
			ctx = AppInitializer.appContext;
		}
		
		NotificationManager nm = (NotificationManager) 
				(ctx.getSystemService(STRINGS[9]));
		
		// The id is recomputed, so sequence must equal the value used when the notification was
		// posted.
		nm.cancel(getNotifyId(action, sequence));
	}
	
	public static void dispatch(Context ctx, MessageAction action) {
		// On the thread whose id matches PushService.a, the work is moved to a new thread; on any
		// other thread handleMessage runs inline.
		if (Thread.currentThread().getId() == PushService.a) {
			PushLogger.onResume();
			ContextRunnable cRunnable = new ContextRunnable(ctx, action);
			Thread tx = new Thread(cRunnable);
			tx.start();
		} else {
			handleMessage(ctx, action);
		}
		
	}
	
	/**
	 * Only DismissAction instances are posted when both notifyEnabled and displayable are set;
	 * other types in that state do nothing. When either flag is false, the buildNotification path
	 * runs.
	 */
	public static void showMessage(
			Context ctx, 
			MessageAction action,
			boolean forceUseAppLogo,
			boolean hasRawText) {
		PushLogger.onPause();
		// The id always uses sequence 0 here, whatever action.sequence holds.
		int notifyId = getNotifyId(action, 0);
		
		if (action.notifyEnabled && action.displayable) {
			NotificationManager nm = (NotificationManager) 
					(ctx.getSystemService(STRINGS[9]));
			
			if (action instanceof DismissAction) {

				String data = action.text;
				String subject = action.title;
				String notifyKey = action.groupKey;
				String packageName = TextUtils.isEmpty(action.packageName) 
						? ctx.getPackageName() : action.packageName;
				
				Map<String, String> extras = new HashMap<String, String>();
				extras.put(STRINGS[27], action.messageId);
				extras.put(STRINGS[26], action.messageId);
				extras.put(STRINGS[24], data);
				if (!TextUtils.isEmpty(subject)) {
					extras.put(STRINGS[25], subject);
				}
				
				if (!TextUtils.isEmpty(notifyKey)) {
					extras.put(STRINGS[28], notifyKey);
				}
				if (!TextUtils.isEmpty(notifyKey)) {
					extras.put(STRINGS[28], notifyKey);
				}
				
				// Empty text posts nothing and only broadcasts the extras, with id 0 so no id
				// extra is attached.
				if (TextUtils.isEmpty(data)) {
					broadcastMessage(ctx, extras, 0, "", packageName, action);
				} else {
					Notification n = null;
					
					BaseNotification style = StyleRegistry.getStyle(action.styleId);
					String payload = style.getMessage();
					n = style.create(data, extras);
					
					if (n == null || TextUtils.isEmpty(data)) {
						PushLogger.logInfo(STRINGS[7], STRINGS[23]);
						return;
					}
					
					if (!action.opensActivity()) {
						
						Intent clickIntent = null;
						// When the app declares the push receiver, the click goes straight to it.
						// The random UUID in the action makes each intent distinct, so
						// FLAG_UPDATE_CURRENT does not overwrite the extras of another pending
						// click. Without that receiver, an implicit broadcast scoped by category
						// to the package is used.
						if (PushSdkHelper.hasReceiver(
								ctx, PushReceiver.class.getCanonicalName())) {
							clickIntent = new Intent(new StringBuilder(
									STRINGS[35])
											.append(UUID.randomUUID().toString())
											.toString());
							clickIntent.setClass(ctx, PushReceiver.class);
							clickIntent.putExtra(STRINGS[30], "" + action.sequence);
						} else {
							PushLogger.onResume();
								
							clickIntent = new Intent(STRINGS[22]);
							clickIntent.addCategory(packageName);
						}
						
						putExtras(clickIntent, extras, notifyId);

						clickIntent.putExtra(STRINGS[24], data);
						clickIntent.putExtra(STRINGS[33], packageName);
						
						if (!TextUtils.isEmpty(payload)) {
							clickIntent.putExtra(STRINGS[1], payload);
						}
						
						// FLAG_ONE_SHOT lets each click intent fire only once.
						PendingIntent pi = PendingIntent.getBroadcast(ctx, notifyId, 
								clickIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
						n.contentIntent = pi;
					} else {
						PendingIntent contentIntent = PendingIntent.getActivity(
							ctx, notifyId, 
							PushSdkHelper.buildMessageIntent(ctx, action, false), 
							PendingIntent.FLAG_UPDATE_CURRENT);
						n.contentIntent = contentIntent;
					}
					
					// Only built-in styles get their flags and defaults here; custom styles keep
					// what create() set. Sequence 1 forces auto-cancel.
					if (!StyleRegistry.isCustom(action.styleId)) {
						if (1 == action.sequence) {
							action.flagType = 1;
						}
						n.flags = toNotificationFlags(action.flagType);
						
						if (n.defaults == 0) {
							n.defaults = Notification.DEFAULT_SOUND 
									| Notification.DEFAULT_VIBRATE;
						}
					}
					
					if (PushSdkHelper.isInPushTimeWindow(ctx)) {
						// Disable all defaults
						n.defaults = 0;
					}
					
					nm.notify(notifyId, n);
					
					// Sequence-1 messages are never tracked, so neither the size limit nor
					// cancelQueued removes them.
					if (!pendingCancels.contains(notifyId) 
							&& action.sequence != 1) {
						// Track notification
						pendingCancels.offer(notifyId);
					}
					
					// The default of Integer.MAX_VALUE means no limit unless a setting is stored.
					// With a limit of 3, posting a fourth tracked id makes size 4, and the oldest
					// one is cancelled.
					int distalCancel = PushSettings.getInt(ctx, 
						STRINGS[32], Integer.MAX_VALUE);
						
					if (pendingCancels.size() > distalCancel) {
						try {
							int recycleId = pendingCancels.poll().intValue();
							// Id 0 is the id computed for an empty key, and it is never cancelled
							// here.
							if (recycleId != 0) {
								nm.cancel(recycleId);
							}
						} catch (Exception e) {
							PushLogger.onStart();
						}
						
					}
					
					if (1 != action.sequence) {
						ActionDispatcher.report(action.messageId, 1018, ctx);
					}
					broadcastMessage(ctx, extras, notifyId, payload, packageName, action);
				}
			}
		} else {
			NotificationManager nm = (NotificationManager) 
					(ctx.getSystemService(STRINGS[9]));
		
			Notification notification = null;
			
			// Messages with actions route their click through a broadcast that carries the whole
			// action; the others open an activity built from the message.
			if (action.actions != null 
					&& action.actions.size() > 0) {
				Intent clickIntent = new Intent();
				clickIntent.putExtra(STRINGS[34], action);
				clickIntent.setAction(STRINGS[29]);
				clickIntent.addCategory(STRINGS[36]);
				
				notification = buildNotification(ctx, notifyId, 
						clickIntent, action, forceUseAppLogo, true);
			} else {
				Intent clickIntent = PushSdkHelper.buildMessageIntent(
						ctx, action, hasRawText);
				
				notification = buildNotification(ctx, notifyId, 
						clickIntent, action, forceUseAppLogo, false);
			}
			
			if (action instanceof DismissAction) {

				((DismissAction) action).payload.length();
			}
			
			if (notification == null) {
				PushLogger.onStop();
			} else {
				// When an extra URL is present and the app logo is not forced, the notification is
				// not posted here. It is passed, with its id and the manager, to a download
				// callback bound to the main looper, and no report is sent on this path.
				if (forceUseAppLogo || TextUtils.isEmpty(action.extraUrl)) {
					ActionDispatcher.report(action.messageId, 1018, ctx);
					
					nm.notify(notifyId, notification);
				} else {
					MainThreadNotifier notifier = new MainThreadNotifier(
							ctx.getMainLooper(), notification, nm);
					String filePath = ctx.getFilesDir()
							.getAbsolutePath() + STRINGS[31];
					HttpUtil.sendAsync(action.extraUrl, filePath, 
							new NotifyDownloadCallback(notifier, notifyId, action));
				}
			}
		}
	}
	
	public static void cancelByTag(Context ctx, String tag) {
		new StringBuilder(STRINGS[10]).append(tag).toString();
		PushLogger.onRelease();
		if (ctx == null) {
			ctx = AppInitializer.appContext;
		}
		
		NotificationManager nm = (NotificationManager) 
				(ctx.getSystemService(STRINGS[9]));
		
		// Both ids a tag can map to, for sequence 0 and 1, are cancelled; a numeric tag cancels
		// the same id twice.
		nm.cancel(computeId(tag, 0));
		nm.cancel(computeId(tag, 1));
	}
		
	/**
	 * The receiver must hold the package-specific permission named by targetPackage plus a suffix,
	 * and the category limits the broadcast to that package.
	 */
	private static void broadcastMessage(
			Context ctx, Map<String, String> extras, 
			int notifyId, String payload, String targetPackage, MessageAction action) {
		PushLogger.logDebug(STRINGS[7], STRINGS[6]);
		// Broadcast intent
		Intent broadcast = new Intent(STRINGS[5]);
		putExtras(broadcast, extras, notifyId);
			
		if (!TextUtils.isEmpty(payload)) {
			broadcast.putExtra(STRINGS[1], payload);
		}
		
		if (action.opensActivity() && action instanceof DismissAction) {

			DismissAction temp = (DismissAction) action;
			// The prefix is removed once before the URL is sent.
			if (temp.url.startsWith(STRINGS[8])) {
				temp.url = temp.url.replaceFirst(STRINGS[8], "");
			}
			broadcast.putExtra(STRINGS[0], temp.url);
			
			// Each parameter, decoded first when it carries the marker prefix, is preceded by the
			// message's resolved path, and the parts are joined into one string extra.
			if (temp.params != null && temp.params.size() > 0) {
				StringBuilder buf = new StringBuilder();
				String placeHolder = PathUtils.resolvePath(ctx, action.messageId);
				for (String param : temp.params) {
					if (param.startsWith(STRINGS[2])) {
						param = FileCodec.decode(param);
					}
					if (TextUtils.isEmpty(buf.toString())) {
						buf.append(placeHolder).append(param);
					} else {
						buf.append("")
								.append(placeHolder).append(param);
					}
				}
				
				broadcast.putExtra(STRINGS[4], buf.toString());
			}
		}
			
		broadcast.addCategory(targetPackage);
		ctx.sendBroadcast(broadcast, targetPackage 
			+ STRINGS[3]);
	}
	
	private static void putExtras(
			Intent intent, Map<String, String> extras, 
			int notifyId) {
		for (String key : extras.keySet()) {

			intent.putExtra(key, extras.get(key));
		}
		
		// 0 is left out, so receivers see no id extra when nothing was posted.
		if (notifyId != 0) {
			intent.putExtra(STRINGS[20], notifyId);
		}
	}
	
	/**
	 * 1 gives auto-cancel, 2 gives no-clear, and any other value only shows lights.
	 */
	private static int toNotificationFlags(int pushFlag) {
		switch (pushFlag) {
			case 1:
				return Notification.FLAG_AUTO_CANCEL;
			case 2:
				return Notification.FLAG_NO_CLEAR;
		}
		return Notification.FLAG_SHOW_LIGHTS;
	}
	
	/**
	 * When resolve() returns null the message is dropped. Otherwise the imageDone flag is set on
	 * the resolved object, and processing goes on with the original action.
	 */
	public static void handleMessage(Context ctx, MessageAction action) {
		MessageAction saved;
		if (!TextUtils.isEmpty(action.imageUrl) && !action.imageDone) {
			MessageAction enriched = MessageAction.resolve(ctx, action);
			if (enriched == null) {
				PushLogger.onStart();
				saved = null;
			} else {
				enriched.imageDone = true;
				saved = action;
			}
		} else {
			saved = action;
		}
		
		if (saved != null) {
			// A non-negative actionType downloads the big image and sends the action back as a
			// broadcast. A negative one downloads the attachment, then posts the notification.
			if (action.actionType >= 0) {
				if (downloadAttachment(ctx, action) != null) {

					Intent enrichment = new Intent();
					enrichment.setAction(STRINGS[38]);
					enrichment.putExtra(STRINGS[34], action);
										
					ctx.sendBroadcast(enrichment);
				}
			} else if (downloadImage(ctx, action) != null) {
				showMessage(ctx, action, false, false);
			}
		}
	}
	
	private static MessageAction downloadImage(
			Context ctx, MessageAction action) {
		// With no attachment URL, or one already fetched, the action is returned unchanged, so the
		// caller still shows the message. Null is returned only when a fetch or a save fails.
		if (!TextUtils.isEmpty(action.attachmentUrl) 
				&& !action.attachmentDone) {
			PushLogger.onResume();
			
			int retryTimes = 5;
			// Five attempts, 5000 ms apart, are passed to fetchBytes.
			long retryInterval = 5000L;
			byte[] imageBytes = HttpUtil.fetchBytes(
					action.attachmentUrl, 
					retryTimes, retryInterval, 4);
			
			if (imageBytes == null) {
				new StringBuilder(STRINGS[21]).append(action.attachmentUrl).toString();
				PushLogger.onStop();
				action = null;
			} else { 
				try {
					int index = action.attachmentUrl.lastIndexOf("");
					String fileName = action.attachmentUrl.substring(index + 1);
					String imageLocation = PathUtils.resolveDir(ctx, action.messageId) + fileName; 
					// On success imagePath is set, which later switches buildNotification to the
					// image layout, and attachmentDone stops a second download.
					if (FileCodec.saveBytes(imageLocation, imageBytes, ctx)){
						action.imagePath = imageLocation;
						action.attachmentDone = true;
						new StringBuilder(STRINGS[17]).append(imageLocation).toString();
						PushLogger.onPause();
					} else {
						PushLogger.onStart();
						
						action = null;
					}
					
				} catch (Exception e) {
					PushLogger.onIdle();
					action = null;
				}
			}
		}

		return action;
	}

	private static MessageAction downloadAttachment(
			Context ctx, MessageAction action) {
		// An empty big-image URL returns the action unchanged, so the broadcast still goes out. No
		// done flag is set, so each call fetches again.
		if (!TextUtils.isEmpty(action.bigImageUrl)) {
			PushLogger.onResume();
			
			int retryTimes = 5;
			long retryInterval = 5000L;
			byte[] imageBytes = HttpUtil.fetchBytes(
					action.bigImageUrl, 
					retryTimes, retryInterval, 
					4);
			
			if (imageBytes == null) {
				new StringBuilder(STRINGS[16]).append(action.bigImagePath).toString();
				PushLogger.onStop();
				action = null;
			} else{ 
				try {
					int index = action.bigImageUrl.lastIndexOf("");
					String fileName = action.bigImageUrl.substring(index + 1);
					String imageLocation =  PathUtils.resolveDir(ctx, action.messageId) + fileName;
					if (FileCodec.saveBytes(imageLocation, imageBytes, ctx)){
						// Only the local path is stored; failure at any step returns null, and no
						// broadcast is sent.
						action.bigImagePath = imageLocation;
						
						new StringBuilder(STRINGS[17]).append(imageLocation).toString();
						PushLogger.onPause();
						
					} else {
						PushLogger.onStart();
						
						action = null;
					}
					
				} catch (Exception e) {
					PushLogger.onIdle();
					action = null;
				}
			}
		}
		
		return action;
	}
}
