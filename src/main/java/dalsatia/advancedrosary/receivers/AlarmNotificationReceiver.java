/*
 * Builds and posts one notification per alarm broadcast. It bumps a stored counter that serves as
 * both the notification id and the PendingIntent request code. It then reads a list of category
 * names plus thirteen category lists from ZekrDao, and the user's favorites from JSON in
 * preferences. One random index into the names list picks the title and, through the switch, which
 * category's randomly chosen entry becomes the body. The chosen id, "z" plus the counter, is saved
 * under "zekrology" before posting.
 */
package dalsatia.advancedrosary.receivers;

import app.db.ZekrDao;
import app.model.AzkarItem;
import app.model.AzkarListType;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;

import com.google.gson.Gson;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Objects;
import java.util.Random;

import dalsatia.advancedrosary.R;
import dalsatia.advancedrosary.ui.main.MainContainer;

public final class AlarmNotificationReceiver extends BroadcastReceiver {
    /**
     * Position i of this list must line up with case i of the switch below, because one index
     * chooses both title and body.
     */
    public ArrayList<String> azkarList = new ArrayList<>();
    public String currentZekr;
    public String morningZekr;
    public String nightZekr;
    public String wakingZekr;
    public String sleepingZekr;
    public String callToPrayerZekr;
    public String prayerZekr;
    public String afterPrayerZekr;
    public String mosqueZekr;
    public String wuduZekr;
    public String homeZekr;
    public String bathroomZekr;
    public String eatingZekr;
    public String hajjZekr;
    /**
     * Starts empty so a failed parse leaves a usable list.
     */
    public ArrayList<AzkarItem> favoriteEntries = new ArrayList<AzkarItem>();
    public ArrayList<String> favoriteWords = new ArrayList<>();
    public String favoritePraise;


    @Override
    public void onReceive(Context context, Intent intent) {
        // Creates the shared DAO on first use and reuses it afterwards.
        if (ZekrDao.instance == null) ZekrDao.instance = new ZekrDao(context);
        ZekrDao db = ZekrDao.instance;

        // increment the stored notification id and read it back
        int nextId = context.getSharedPreferences(context.getPackageName(), 0).getInt("notificationId", 0) + 1;
        context.getSharedPreferences(context.getPackageName(), 0).edit().putInt("notificationId", nextId).apply();
        int notId = context.getSharedPreferences(context.getPackageName(), 0).getInt("notificationId", 0);

        assert db != null;
        azkarList = db.getNames("azkar");
        ArrayList<String> morningList = db.getNames("morning");
        ArrayList<String> nightList = db.getNames("night");
        ArrayList<String> wakingList = db.getNames("waking");
        ArrayList<String> sleepingList = db.getNames("sleeping");
        ArrayList<String> callToPrayerList = db.getNames("callToPrayer");
        ArrayList<String> prayerList = db.getNames("prayer");
        ArrayList<String> afterPrayerList = db.getNames("afterPrayer");
        ArrayList<String> mosqueList = db.getNames("mosque");
        ArrayList<String> wuduList = db.getNames("wudu");
        ArrayList<String> homeList = db.getNames("home");
        ArrayList<String> bathroomList = db.getNames("bathroom");
        ArrayList<String> eatingList = db.getNames("eating");
        ArrayList<String> hajjAndUmrahList = db.getNames("hajjAndUmrah");

        //get favorite words
        Gson gson = new Gson();
        // A missing key falls back to "[]", which parses to an empty list.
        String favoriteWordsJson = context.getSharedPreferences(context.getPackageName(), 0).getString("fav_word list", "[]");
        Type type = new AzkarListType().getType();
        try {
            favoriteEntries = gson.fromJson(favoriteWordsJson, type);
        } catch (IllegalStateException e) {
            // keep the empty list when the stored data can't be read
        }




        //add item to temp list

        for (int i = 0; i < favoriteEntries.size(); i++) {

            // Only the text of each favorite is kept for display.
            favoriteWords.add(favoriteEntries.get(i).text);
        }
        // This refers to the same list object as favoriteWords, not a copy.
        ArrayList<String> temporaryList = favoriteWords;

        java.util.Random r = new java.util.Random();

        // nextInt(size) yields 0 to size-1 and throws IllegalArgumentException when a list is
        // empty, so every category needs at least one entry.
        int morningRandomId = (r.nextInt(morningList.size() - 0)) + 0;
        int nightRandomId = (r.nextInt(nightList.size() - 0)) + 0;
        int wakingRandomId = (r.nextInt(wakingList.size() - 0)) + 0;
        int sleepingRandomId = (r.nextInt(sleepingList.size() - 0)) + 0;
        int callToPrayerRandomId = (r.nextInt(callToPrayerList.size() - 0)) + 0;
        int prayerRandomId = (r.nextInt(prayerList.size() - 0)) + 0;
        int afterPrayerRandomId = (r.nextInt(afterPrayerList.size() - 0)) + 0;
        int mosqueRandomId = (r.nextInt(mosqueList.size() - 0)) + 0;
        int wuduRandomId = (r.nextInt(wuduList.size() - 0)) + 0;
        int homeRandomId = (r.nextInt(homeList.size() - 0)) + 0;
        int bathroomRandomId = (r.nextInt(bathroomList.size() - 0)) + 0;
        int eatingRandomId = (r.nextInt(eatingList.size() - 0)) + 0;
        int hajjAndUmrahRandomId = (r.nextInt(hajjAndUmrahList.size() - 0)) + 0;


        morningZekr = morningList.get(morningRandomId);
        nightZekr = nightList.get(nightRandomId);
        wakingZekr = wakingList.get(wakingRandomId);
        sleepingZekr = sleepingList.get(sleepingRandomId);
        callToPrayerZekr = callToPrayerList.get(callToPrayerRandomId);
        prayerZekr = prayerList.get(prayerRandomId);
        afterPrayerZekr = afterPrayerList.get(afterPrayerRandomId);
        mosqueZekr = mosqueList.get(mosqueRandomId);
        wuduZekr = wuduList.get(wuduRandomId);
        homeZekr = homeList.get(homeRandomId);
        bathroomZekr = bathroomList.get(bathroomRandomId);
        eatingZekr = eatingList.get(eatingRandomId);
        hajjZekr = hajjAndUmrahList.get(hajjAndUmrahRandomId);

        // Favorites join the draw only when there are at least two; one favorite is ignored. The
        // label is appended at index old size, so with thirteen names it lands at 13, matching
        // case 13.
        if (favoriteWords.size() > 1) {
            //add fav words to azkar list
            String addFavWords = context.getString(R.string.fav_praises);
            azkarList.add(addFavWords);

            int favoriteWordsRandomId = (r.nextInt(temporaryList.size() - 0)) + 0;
            favoritePraise = temporaryList.get(favoriteWordsRandomId);

        }
        // The index is drawn over the possibly extended list, so favorites compete with the
        // categories on equal odds.
        int AzkarRandomId = (r.nextInt(azkarList.size() - 0)) + 0;

        String NameZekr = azkarList.get(AzkarRandomId);
        currentZekr = NameZekr;

        String Zekr;
        // The index chooses the body: for example, index 2 shows azkarList[2] as the title and the
        // random waking entry as the body. An index of 14 or more shows the name itself as the
        // body.
        switch (AzkarRandomId) {
            case 0:
                Zekr = morningZekr;
                break;
            case 1:
                Zekr = nightZekr;
                break;
            case 2:
                Zekr = wakingZekr;
                break;
            case 3:
                Zekr = sleepingZekr;
                break;
            case 4:
                Zekr = callToPrayerZekr;
                break;
            case 5:
                Zekr = prayerZekr;
                break;
            case 6:
                Zekr = afterPrayerZekr;
                break;
            case 7:
                Zekr = mosqueZekr;
                break;
            case 8:
                Zekr = wuduZekr;
                break;
            case 9:
                Zekr = homeZekr;
                break;
            case 10:
                Zekr = bathroomZekr;
                break;
            case 11:
                Zekr = eatingZekr;
                break;
            case 12:
                Zekr = hajjZekr;
                break;
            case 13:
                Zekr = favoritePraise;
                break;
            default:
                Zekr = NameZekr;
        }


        String ContentToShow = String.valueOf(Zekr);

        // A counter of 5 gives "z5".
        String IdZekrForUser = String.valueOf("z" + notId);

        context.getSharedPreferences(context.getPackageName(), 0).edit().putString("zekrology", IdZekrForUser).apply();

        //push notification

        String subject = currentZekr;

        // Throws NullPointerException before anything is posted if the picked name is null.
        Objects.requireNonNull(subject);

        // On Android 8 and later the notification is only shown if a channel with this id exists.
        String CHANNEL_ID = "id";

        //intent to open the app
        Intent intent1 = new Intent(context, MainContainer.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Using notId as the request code gives each notification its own PendingIntent;
        // FLAG_ONE_SHOT lets it fire once.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notId, intent1, PendingIntent.FLAG_ONE_SHOT);

        final Uri customSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);

        builder.setSmallIcon(R.drawable.ic_notification);
        builder.setContentTitle(subject);
        builder.setColor(context.getResources().getColor(R.color.iconOpenAndMainBackground));
        builder.setContentText(ContentToShow);
        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        style.bigText(ContentToShow);
        builder.setStyle(style);
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        builder.setContentIntent(pendingIntent);
        builder.setAutoCancel(true);
        builder.setSound(customSoundUri);

        Notification notification = builder.build();

        // A fresh id on each run makes every alarm add a notification rather than replace the
        // previous one.
        NotificationManagerCompat.from(context).notify(notId, notification);
    }
}
