package com.dravinix.sevenhabits.activity.role;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravinix.sevenhabits.MainWorkActivity;
import com.dravinix.sevenhabits.activity.BaseDrawerActivity;
import com.dravinix.sevenhabits.activity.goal.GoalActivity;
import com.dravinix.sevenhabits.data.NotDoneActionsExistException;
import com.dravinix.sevenhabits.utils.MyApplication;
import com.dravinix.sevenhabits.widget.FirstThingsFirstWidgetProvider;
import com.dravinix.sevenhabits.widget.TodayActionsAppWidgetProvider;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.core.widget.ImageViewCompat;

import app.action.data.ActionQueries;
import app.action.data.GoalDao;
import app.database.AchievementDao;
import app.habits.db.HabitsDatabase;
import app.model.Goal;
import app.model.Role;
import app.position.GoalPositions;
import com.dravinix.sevenhabits.R;
import com.h6ah4i.android.widget.advrecyclerview.animator.DraggableItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.decoration.SimpleListDividerDecorator;
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;
import com.squareup.picasso.Picasso;

import dialog.SaveAchievementDialogFragment;
import transform.RoundedTransformation;
import unnamed.ColorRes;
import unnamed.ResourceIds;
import unnamed.StringRes;
import unnamed.RoleDao;
import unnamed.CommentSink;
import unnamed.FilterUtils;
import unnamed.DateFormats;
import unnamed.SendDialogFragment;

public class RoleScrollingActivity extends BaseDrawerActivity implements
		SaveAchievementDialogFragment.SaveListener, CommentSink
{
	public EditText			titleEditText;
	public RecyclerView recyclerView;
	public RecyclerView.LayoutManager	layoutManager;
	public RecyclerViewDragDropManager touchHelper;
	public GoalItemAdapter		adapter;

	public CollapsingToolbarLayout collapsingToolbar;
	public AppBarLayout		appBarLayout;
	public FloatingActionButton addGoalFab;

	public HabitsDatabase		database;
	public String			imagePath;
	public String			thumbnailPath;

	public long roleId;

	public long			selectedItemId		= -1L;
	public Parcelable		listState			= null;

	public final Handler	handler				= new Handler();

	/**
	 * Insert new action with specified goalId, name and position in database
	 * 
	 * @param goalId
	 *            the id of goal to insert action into
	 * @param name
	 *            the name of action
	 * @param position
	 *            position of action in the list
	 */
	private void insertAction(long goalId, String name, int position)
	{
		if (FilterUtils.isEmpty(name))
		{
			FilterUtils.toast(this, getString(StringRes.toast_ainamemissing));
			return;
		}

		long res = ActionQueries.insertAction(database.getDatabase(), 1, goalId, name, null, false, null, -1, 0, null);
		if (res > 0)
		{
			FilterUtils.toast(this, getString(StringRes.toast_aiok));
		}
	}

	/**
	 * Change visibility of empty view consisting of centered TextView with hint
	 * of how the list should be filled
	 * 
	 * @param isVisible
	 *            should the view be visible
	 */
	private void setEmptyViewVisible(boolean isVisible)
	{
		int visibility = View.GONE;
		if (isVisible)
		{
			visibility = View.VISIBLE;
		}
		findViewById(ResourceIds.rolelist_empty_view).setVisibility(visibility);
	}

	private void resetApplicationState()
	{
		MyApplication app = (MyApplication) getApplication();
		app.refreshState();
	}

	/**
	 * Build the thumbnail path for an image: "tmb_" + its file name, in the
	 * storage directory
	 * 
	 * @param path
	 *            the path to image
	 * @return the path of thumbnail
	 */
	public static String thumbnailPathFor(String path)
	{
		// Only the file name of the source is kept. For ".../DCIM/a.jpg" the thumbnail is
		// "tmb_a.jpg" in the storage directory.
		String thumbName = "tmb_" + new File(path).getName();
		return FilterUtils.storageDir() + File.separator + thumbName;
	}

	/**
	 * Load the role title and thumbnail into edit text view and imageview.
	 * Typically called on activity resume time.
	 */
	public void loadRole()
	{
		// A role id of 0 or less means no role was passed in or saved yet. The toast shows that
		// id.
		if (roleId <= 0)
		{
			FilterUtils.toast(this,
					getString(StringRes.toast_roletoload) + roleId);
			return;
		}

		Role role = RoleDao.INSTANCE.getRole(roleId, database.getDatabase());

		// The role row may be missing or may hold an id that is not valid. In that case the views
		// keep whatever they showed before.
		if ((role == null) || (role.getId() <= 0))
		{
			FilterUtils.toast(this,
					getString(StringRes.toast_roletoload) + roleId);
			return;
		}

		String title = role.getName();
		if (!FilterUtils.isEmpty(title))
		{
			// The name is shown in the editable field, so the collapsing toolbar's own title is
			// left empty.
			collapsingToolbar.setTitle("");
			titleEditText.setText(title);
		}

		String imgPath = role.getDescription();
		ImageView imageView = (ImageView) findViewById(ResourceIds.role_thumbnail);
		if (!FilterUtils.isEmpty(imgPath))
		{
			// The path is kept so that viewImage opens the full image and the image options offer
			// removal.
			imagePath = imgPath;
			File image = new File(imgPath);
			Picasso.get().load(image)
					.centerCrop()
					.fit()
					.transform(new RoundedTransformation(15, 0))
					.placeholder(R.drawable.rounded_corner_image)
					.into(imageView);
		}
		else
		{
			Picasso.get()
					.load(R.drawable.rounded_corner_image)
					.into(imageView);
		}
	}

	/**
	 * Initialize necessary objects for displaying items list.
	 */
	private void initViews()
	{
		// Initialize role title
		titleEditText = (EditText) findViewById(ResourceIds.role_title);

		// Initialize recycler view to show goal items
		recyclerView = (RecyclerView) findViewById(ResourceIds.rolelist_list);
		layoutManager = new LinearLayoutManager(this);
		recyclerView.setLayoutManager(layoutManager);

		touchHelper = new RecyclerViewDragDropManager();

		// Initialize collapsing toolbar and appbarlayout
		collapsingToolbar = (CollapsingToolbarLayout) findViewById(ResourceIds.app_bar_layout);
		appBarLayout = (AppBarLayout) findViewById(ResourceIds.appbar);

		// Initialize floating action button
		addGoalFab = (FloatingActionButton) findViewById(ResourceIds.rolelist_fab);
		addGoalFab.setOnClickListener(v -> showAddGoalDialog(v));
	}

	/**
	 * Show dialog to confirm marking a goal as done
	 */
	private void showDoneConfirmDialog(final long goalId)
	{
		String message = getString(StringRes.dialog_rolenotdoneok);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(message);
		builder.setNegativeButton(getString(StringRes.dialog_cancel),
				new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.cancel();
					}
				});
		builder.setPositiveButton(getString(StringRes.dialog_ok),
				new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						FilterUtils.toast(RoleScrollingActivity.this,
								getString(StringRes.toast_goalforcedone));
						// This call passes true, which marks the goal done despite its open
						// actions.
						boolean isOk = database.deleteGoal(
								goalId, true) > 0
										? true
										: false;
						showRemoveResult(isOk);
						dialog.cancel();
					}
				});

		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Mark selected goal as done
	 */
	private void markSelectedDone()
	{
		if (selectedItemId <= 0)
		{
			FilterUtils.toast(this,
					getString(StringRes.toast_roletodone));
			return;
		}

		try
		{
			// With false, deleteGoal throws NotDoneActionsExistException while the goal still
			// has actions not done. The user is then asked to confirm.
			boolean isOk = database.deleteGoal(selectedItemId,
					false) > 0
							? true
							: false;
			showRemoveResult(isOk);
		}
		catch (NotDoneActionsExistException e)
		{
			showDoneConfirmDialog(selectedItemId);
		}
	}

	/**
	 * Save new role title
	 */
	private void saveTitle()
	{
		String name = ((EditText) findViewById(ResourceIds.role_title)).getText()
				.toString();

		if (FilterUtils.isEmpty(name))
		{
			FilterUtils.toast(this, getString(StringRes.toast_roletitlemissing));
			return;
		}

		if (roleId > 0)
		{
			RoleDao.INSTANCE.updateRoleName(database.getDatabase(), roleId, name);
		}
		else
		{
			roleId = RoleDao.INSTANCE.insertRole(database.getDatabase(), name);
		}

	}

	/**
	 * Show thumbnail image from given path
	 * 
	 * @param file
	 *            the path to image
	 */
	public void showThumbnail(String file)
	{
		ImageView imageView = (ImageView) findViewById(ResourceIds.role_thumbnail);
		if (FilterUtils.isEmpty(file))
		{
			imageView.setImageDrawable(getResources().getDrawable(
					R.drawable.rounded_corner_image));
			return;
		}

		Bitmap bitmap = BitmapFactory.decodeFile(file);
		if (bitmap == null)
		{
			imageView.setImageDrawable(getResources().getDrawable(
					R.drawable.rounded_corner_image));
			return;
		}

		imageView.setImageBitmap(bitmap);
	}

	/**
	 * Set event to handle clicking on thumbnail image
	 */
	public void setupThumbnailClick()
	{
		View thumbView = findViewById(ResourceIds.role_thumbnail);
		thumbView.setOnClickListener(v -> viewImage(v));
	}

	/**
	 * Show a popup menu with options for specified existing action item
	 * 
	 * @param view
	 *            the view to show this menu on
	 * @param itemId
	 *            the id of selected item
	 * @param itemPosition
	 *            the position of selected item
	 */
	public void showItemMenu(View view, long itemId, final int itemPosition)
	{
		// The menu actions below work on selectedItemId, not on this parameter. Dismissing the
		// popup sets it back to -1.
		this.selectedItemId = itemId;
		PopupMenu popup = new PopupMenu(this, view);
		Menu menu = popup.getMenu();
		// Item ids 1 to 5 are matched by the switch in the click listener, so keep both in step.
		menu.add(Menu.NONE, 1, Menu.NONE,
				getString(StringRes.item_menu_achieve));
		menu.add(Menu.NONE, 2, Menu.NONE,
				getString(StringRes.item_menu_addtoachieve));
		menu.add(Menu.NONE, 3, Menu.NONE,
				getString(StringRes.item_menu_openlist));
		menu.add(Menu.NONE, 4, Menu.NONE,
				getString(StringRes.item_menu_done));
		menu.add(Menu.NONE, 5, Menu.NONE,
				getString(StringRes.item_menu_delete));

		popup.setOnDismissListener(new PopupMenu.OnDismissListener()
		{
			@Override
			public void onDismiss(PopupMenu popupMenu)
			{
				selectedItemId = -1L;
			}
		});

		popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener()
		{
			public boolean onMenuItemClick(MenuItem item)
			{
				switch (item.getItemId())
				{
					case 1:
						markSelectedReached();
						return true;
					case 2:
						showAchieveDialog(itemPosition);
						return true;
					case 3:
						openSelectedGoal();
						return true;
					case 4:
						markSelectedDone();
						return true;
					case 5:
						deleteSelectedItem();
						return true;
					default:
						return false;
				}
			}
		});

		popup.show();
	}

	/**
	 * Show items in this role
	 * 
	 * @param items
	 *            The ArrayList of items to show
	 */
	public void showItems(List<Goal> items)
	{
		if (items.size() > 0)
		{
			setEmptyViewVisible(false);
		}
		else
		{
			setEmptyViewVisible(true);
		}

		// The adapter, drag wrapper, animator and divider are set up only once. Later loads just
		// swap the items, because another addItemDecoration call would stack a second divider.
		if (adapter != null)
		{
			adapter.replaceItems(items);
			return;
		}

		adapter = new GoalItemAdapter(this, items);
		// The list shows the wrapper returned by the touch helper. The raw adapter stays in the
		// field for direct item access and inserts.
		RecyclerView.Adapter wrapper = touchHelper.createWrappedAdapter(adapter);
		DraggableItemAnimator itemAnimator = new DraggableItemAnimator();
		recyclerView.setAdapter(wrapper);
		recyclerView.setItemAnimator(itemAnimator);

		recyclerView.addItemDecoration(new SimpleListDividerDecorator(ContextCompat
				.getDrawable(this, R.drawable.divider_light), true));

		touchHelper.attachRecyclerView(recyclerView);
	}

	/**
	 * Show a message dialog with some text and "Ok" button on it
	 * 
	 * @param message
	 *            message string to show
	 */
	public void showMessageDialog(String message)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(message);
		builder.setPositiveButton("Ok",
				new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.cancel();
					}
				});

		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Start "camera intent" activity to take photograph
	 * 
	 * @param title
	 *            title string to pick camera application for taking picture;
	 *            will only be used if there are more apps available (in which
	 *            case chooser dialog will show up)
	 */
	public void takePhoto(CharSequence title)
	{
		Date now = new Date();

		String imgName = "role_" + roleId + "_"
				+ DateFormats.DATE_FORMAT.format(now) + ".jpg";
		String storageDir = FilterUtils.storageDir();

		// Both paths are stored before the camera starts because onActivityResult reads them back.
		// The thumbnail shares the image file name, with a "tmb_" prefix.
		imagePath = storageDir + File.separator + imgName;
		thumbnailPath = storageDir + File.separator + "tmb_"
				+ imgName;

		// viewImage uses the same provider authority. It has to be the one the FileProvider is
		// registered under, or getUriForFile throws.
		Uri outputFileUri = FileProvider.getUriForFile(RoleScrollingActivity.this,
				"com.dravinix.sevenhabits.provider", new File(imagePath));
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);

		Intent chooserIntent = Intent.createChooser(intent, title);
		chooserIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		startActivityForResult(chooserIntent, 0);
	}

	public void onActionSubmitted(long goalId, String editText, int position,
			int dueDays)
	{
		FilterUtils.toast(this,
				getString(StringRes.toast_rcposition) + position);
		insertAction(goalId, editText, position);
	}

	/**
	 * Open "pick image from gallery" activity to choose image for role
	 *
	 * @param title
	 *            title string to pick gallery application; will only be used
	 *            if there are more apps available (in which case chooser
	 *            dialog will show up)
	 */
	public void pickImage(CharSequence title)
	{
		Intent intent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

		Intent chooserIntent = Intent.createChooser(intent, title);
		startActivityForResult(chooserIntent, 1);
	}

	/**
	 * Update all widgets
	 */
	public void updateWidgets()
	{
		TodayActionsAppWidgetProvider.requestUpdate(this);
		FirstThingsFirstWidgetProvider.requestUpdate(this);
	}

	/**
	 * Save current image path for the role and show its thumbnail
	 */
	public void refreshThumbnail() throws FileNotFoundException
	{
		// The role row gets the full image path. thumbnailPath is only displayed here and is not
		// stored.
		int res = database.setRoleImage(roleId,
				imagePath);
		if (res > 0)
		{
			showThumbnail(thumbnailPath);
			return;
		}

		FilterUtils.toast(this,
				getString(StringRes.toast_rimagesaveerr));
	}

	public void openSelectedGoal()
	{
		openGoal(selectedItemId);
	}

	/**
	 * Start a new GoalActivity to show actions for given goal
	 * 
	 * @param goalId
	 *            id of the goal to show
	 */
	public void openGoal(long goalId)
	{
		Intent intent = new Intent(this, GoalActivity.class);
		intent.putExtra("_id", goalId);
		startActivity(intent);
	}

	/**
	 * Insert new goal to this role and show it in the list, if goal was
	 * inserted successfully
	 * 
	 * @param goal
	 *            title of the goal to add
	 */
	public void addGoal(String goal)
	{
		if (FilterUtils.isEmpty(goal))
		{
			FilterUtils.toast(RoleScrollingActivity.this,
					getString(StringRes.toast_roletitlemissing));
			return;
		}

		boolean goalsFirst = PreferenceManager
				.getDefaultSharedPreferences(this)
				.getBoolean(getString(StringRes.pref_goalsfirst), false);
		
		GoalDao repository = GoalDao.INSTANCE;
		
		long res = repository.insertGoal(database.getDatabase(), roleId, goal);

		if (goalsFirst)
		{
			GoalPositions.moveGoalToBottom(database.getDatabase(), res);
		}

		if (res > 0)
		{
			FilterUtils.hideKeyboard(titleEditText, RoleScrollingActivity.this);
			Goal newGoal = repository.getGoal(res, database.getDatabase());
			// The new goal reaches the adapter 550 ms later, after the keyboard has been hidden.
			// The list is scrolled to its end 200 ms after that.
			handler.postDelayed(() -> scrollToInserted(goalsFirst, newGoal), 550);
			handler.postDelayed(() -> scrollToBottom(), 750);
		}
		else
		{
			FilterUtils.toast(RoleScrollingActivity.this,
					getString(StringRes.toast_rglistadderr));
		}
	}

	/**
	 * Show result of the operation on the goal, refresh the list if it
	 * succeeded and update widgets
	 * 
	 * @param isOk
	 *            Flag to show if the operation succeeded
	 */
	public void showRemoveResult(boolean isOk)
	{
		if (isOk)
		{
			FilterUtils.toast(this, getString(StringRes.toast_roledeleteok));
			refreshList();
		}
		else
		{
			FilterUtils.toast(this,
					getString(StringRes.toast_roledeleteerror));
		}

		updateWidgets();
	}

	/**
	 * Show dialog to select function to perform with role's picture
	 */
	public void showImageOptions()
	{
		// Below API level 30 the storage write permission is checked. If it is missing, it is
		// requested and this method returns; onRequestPermissionsResult calls it again once the
		// permission is granted.
		if (Build.VERSION.SDK_INT < 30)
		{
			if (!checkStoragePermission())
			{
				return;
			}
		}

		CharSequence[] imageOptions;

		// The remove option is offered only while an image is set. Both arrays must list camera,
		// then gallery, then remove in the longer one, to match the indexes in handleImageChoice.
		if (!FilterUtils.isEmpty(imagePath))
		{
			imageOptions = getResources().getStringArray(
					R.array.list_roleimage_options_withremove);
		}
		else
		{
			imageOptions = getResources().getStringArray(
					R.array.list_roleimage_options);
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(StringRes.menu_picture));
		builder.setItems(imageOptions,
				(dialog, which) -> onImageChoice(imageOptions, dialog, which));

		AlertDialog alert = builder.create();
		alert.show();
	}

	public void handleImageChoice(int which, CharSequence[] imageOptions)
	{
		if (!FilterUtils.isExternalStorageAvailable())
		{
			FilterUtils.toast(this,
					getString(StringRes.toast_extmemerr));
			return;
		}

		if (which == 0)
		{
			takePhoto(imageOptions[0]);
		}
		else if (which == 1)
		{
			pickImage(imageOptions[1]);
		}
		else if (which == 2)
		{
			removeImage();
		}
		else
		{
			FilterUtils.toast(this, "Wrong choice");
			Log.e(RoleScrollingActivity.class.getName(),
					"Wrong choice: " + which);
		}
	}

	/**
	 * Check that writing external storage permission is granted and if not
	 * request it
	 * 
	 * @return true, if permission is already granted; false otherwise
	 */
	public boolean checkStoragePermission()
	{
		if (ContextCompat.checkSelfPermission(this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
		{
			// Request code 10 is matched in onRequestPermissionsResult.
			ActivityCompat.requestPermissions(this, new String[] {
					Manifest.permission.WRITE_EXTERNAL_STORAGE },
					10);
			return false;
		}
		return true;
	}

	/**
	 * Save scaled copy of the image as thumbnail and remember both paths
	 * 
	 * @param path
	 *            the path to image
	 * @param thumbPath
	 *            the path to save the thumbnail to
	 * 
	 * @return true, if the thumbnail was saved; false if the image could not
	 *         be decoded
	 * 
	 * @throws FileNotFoundException
	 *             it the file, which the image is saved to, was not found
	 */
	public boolean saveScaledImage(String path, String thumbPath)
			throws FileNotFoundException
	{
		FileOutputStream fos = new FileOutputStream(thumbPath);

		Bitmap bitmap = decodeScaled(new File(path));

		if (bitmap == null)
		{
			FilterUtils.toast(this,
					getString(StringRes.toast_rimageerr));
			return false;
		}
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);

		// Both fields are set only after the thumbnail has been written. When decoding fails they
		// keep their earlier values.
		this.imagePath = path;
		this.thumbnailPath = thumbPath;

		return true;
	}

	public Bitmap decodeScaled(File file) throws FileNotFoundException
	{
		return decodeSampledBitmap(Uri.fromFile(file)); // decode bitmap and
														// scale it
	}

	public Bitmap decodeSampledBitmap(Uri selectedImage)
			throws FileNotFoundException
	{
		// First decode with inJustDecodeBounds=true to check dimensions
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass only fills outWidth and outHeight and returns no bitmap. The stream is
		// opened a second time below because this one has already been read.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(
				getContentResolver().openInputStream(selectedImage), null,
				options);

		// Calculate inSampleSize: power of two nearest to bringing the larger
		// side down to 100 pixels
		options.inSampleSize = 1;
		// Images with both sides at 100 pixels or less are decoded at full size.
		if (options.outHeight > 100 || options.outWidth > 100)
		{
			// Picks the power of two that brings the larger side closest to 100 pixels: exponent =
			// round(log(100 / max) / log(0.5)). For 1600x1200, 100/1600 = 0.0625, which gives an
			// exponent of 4, a sample size of 16 and a 100x75 bitmap. For a 300-pixel side the
			// exponent is round(1.58) = 2, so the size is 4 and the side becomes 75, which is
			// below 100.
			options.inSampleSize = (int) Math.pow(2.0, (int) Math.round(
					Math.log(100.0 / Math.max(options.outHeight, options.outWidth))
							/ Math.log(0.5)));
		}

		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeStream(
				getContentResolver().openInputStream(selectedImage), null,
				options);
		return bitmap;
	}

	public void deleteRole()
	{
		try
		{
			// Any count above 0 counts as success. NotDoneActionsExistException leaves the data as
			// it is and explains why in a dialog.
			boolean isOk = RoleDao.INSTANCE.deleteReachedGoals(database.getDatabase(), roleId) > 0
					? true
					: false;
			if (isOk)
			{
				FilterUtils.toast(this,
						getString(StringRes.toast_roledeleteok));
				refreshList();
			}
			else
			{
				FilterUtils.toast(this,
						getString(StringRes.toast_roledeleteerror));
			}

		}
		catch (NotDoneActionsExistException e)
		{
			showMessageDialog(getString(StringRes.dialog_rolenotdeleted));
			FilterUtils.toast(this,
					getString(StringRes.toast_roledeleteerror));
		}
	}

	/**
	 * Remove currently selected image from role; show an error message if it
	 * could not be removed
	 */
	public void removeImage()
	{

		try
		{
			// Clearing both paths before refreshThumbnail stores a null image path for the role
			// and passes no thumbnail path to showThumbnail.
			imagePath = null;
			thumbnailPath = null;
			refreshThumbnail();
		}
		catch (FileNotFoundException e)
		{
			String m = getString(StringRes.toast_rimageremerr);
			FilterUtils.toast(this, m);
			Log.e(MainWorkActivity.Companion.getTag(),
					"Error removing image: " + e.getMessage());
		}
	}

	/**
	 * Add a goal with the given title to this role
	 */
	@Override
	public void submit(Long itemId, String editTextString)
	{
		addGoal(editTextString);
	}

	/**
	 * Store the achievement written for a reached goal
	 */
	@Override
	public void onAchievementSaved(long id, String achieveName, int difficulty, int type)
	{
		if (new AchievementDao(database.getDatabase()).saveAchievement(id, achieveName, difficulty, type) > 0)
		{
			FilterUtils.toast(this, getString(R.string.goal_activity__added_to_achiev));
		}
	}

	/**
	 * Set selected itemId to -1 when cancelled
	 */
	@Override
	public void onDialogDismissed()
	{
		this.selectedItemId = -1L;
	}

	/**
	 * Returns the DATA column of the first row. managedQuery leaves the cursor's lifecycle to the
	 * activity.
	 */
	public String getRealPathFromUri(Uri contentUri)
	{
		String[] proj = { MediaStore.Images.Media.DATA };
		@SuppressWarnings("deprecation")
		Cursor cursor = managedQuery(contentUri, proj, null, null, null);
		int column_index = cursor
				.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		return cursor.getString(column_index);
	}

	public void loadImageFromContent(Intent data)
	{
		// Copy the image from a content provider URI and create its thumbnail
		new AsyncTask<Uri, Void, Boolean>()
		{

			protected void onPreExecute()
			{
				// The thumbnail stays hidden while the copy runs. onPostExecute shows it again
				// whatever the result.
				findViewById(ResourceIds.role_thumbnail).setVisibility(View.GONE);
			};

			protected Boolean doInBackground(Uri... urls)
			{
				try
				{
					Date now = new Date();

					String imgName = "role_" + roleId + "_"
							+ DateFormats.DATE_FORMAT.format(now) + ".jpg";
					String storageDir = FilterUtils.storageDir();
					// This local shadows the field. The field is set only by saveScaledImage, once
					// the thumbnail has been written.
					String imagePath = storageDir
							+ File.separator + imgName;
					final String thumbPath = storageDir
							+ File.separator + "tmb_" + imgName;

					Uri selectedImage = data.getData();
					FileOutputStream fos = new FileOutputStream(imagePath);

					AssetFileDescriptor assetFDescrp = getContentResolver()
							.openAssetFileDescriptor(selectedImage, "r");
					FileInputStream fis = assetFDescrp.createInputStream();

					// The picked image is re-encoded as a JPEG in the storage directory, so the
					// role points at this copy rather than at the provider's data.
					Bitmap bitmap = BitmapFactory.decodeStream(fis);
					if (bitmap == null)
					{
						fis.close();
						fos.close();
						return false;
					}
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
					fis.close();
					fos.close();
					
					// Runs on the background thread. A true result makes onPostExecute store the
					// path and show the thumbnail.
					return saveScaledImage(imagePath, thumbPath);
				}
				catch (FileNotFoundException e)
				{
					Log.e(MainWorkActivity.Companion.getTag(),
							"Error loading image: " + e.getMessage(), e);
				}
				catch (IOException e)
				{
					Log.e(MainWorkActivity.Companion.getTag(),
							"Error loading image: " + e.getMessage(), e);
				}

				return false;

			}

			protected void onPostExecute(Boolean result)
			{
				if (result)
				{
					try
					{
						refreshThumbnail();
					}
					catch (FileNotFoundException e)
					{
						String m = getString(StringRes.toast_addrimgerr);
						FilterUtils.toast(RoleScrollingActivity.this, m);

						Log.e(MainWorkActivity.Companion.getTag(),
								"Error loading image: " + e.getMessage(), e);
					}
				}

				findViewById(ResourceIds.role_thumbnail).setVisibility(View.VISIBLE);
			}
		}.execute(data.getData());
	}


	/**
	 * Scroll to the place of the new goal and add it to the list: at the top
	 * if newest goals go first, at the end otherwise
	 * 
	 * @param goalsFirst
	 *            true, if newest goal should be the first in the list above all
	 *            other goals
	 * 
	 * @param newGoal
	 *            the goal added
	 */
	public void scrollToInserted(boolean goalsFirst, Goal newGoal)
	{
		if (goalsFirst)
		{
			recyclerView.scrollToPosition(0);
			adapter.prependItem(newGoal);
		}
		else
		{
			// An index equal to the current count is the slot where addItem puts the new goal.
			recyclerView.scrollToPosition(adapter.getItemCount());
			adapter.addItem(newGoal);
		}
		// Hides the empty hint once the first goal is added to an empty list.
		if (adapter.getItemCount() > 0)
		{
			setEmptyViewVisible(false);
		}
	}

	/**
	 * Scroll to end of list
	 */
	public void scrollToBottom()
	{
		recyclerView.scrollToPosition(adapter.getItemCount());
	}

	/**
	 * Handle click on one of image choice options
	 * 
	 * @param imageOptions
	 *            the array of possible choices
	 * @param dialog
	 *            the dialog
	 * @param which
	 *            the chosen option's number
	 */
	public void onImageChoice(CharSequence[] imageOptions,
			DialogInterface dialog, int which)
	{
		handleImageChoice(which, imageOptions);
	}

	/**
	 * Show a add goal dialog fragment
	 * 
	 * @param view
	 *            the view
	 */
	public void showAddGoalDialog(View view)
	{
		appBarLayout.setExpanded(false, true);
		SendDialogFragment dlg = new SendDialogFragment();
		dlg.setParentId(roleId);
		dlg.setListener(RoleScrollingActivity.this);
		dlg.show(getSupportFragmentManager(), "add_goal_dialog");
	}

	/**
	 * Create role thumbnail after user takes a photo or picks an image
	 * 
	 * @param requestCode
	 *            code of requested operation
	 * 
	 * @param resultCode
	 *            code of the result
	 * 
	 * @param data
	 *            data received from the result and presumably to save
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{

		// Request code 0 comes from takePhoto and 1 from pickImage. These numbers must stay in
		// step with the startActivityForResult calls.
		if (requestCode == 0)
		{

			try
			{
				if (resultCode == Activity.RESULT_OK)
				{
					// The camera result carries no path of its own. The camera wrote to the file
					// named in takePhoto, so both paths set there must still be in the fields.
					if (FilterUtils.isEmpty(thumbnailPath))
					{
						String m = getString(StringRes.toast_genericimgerr);
						FilterUtils.toast(RoleScrollingActivity.this, m);
						return;
					}
					else
					{
						if (FilterUtils.isEmpty(imagePath))
						{
							String m = getString(StringRes.toast_genericimgerr);
							FilterUtils.toast(RoleScrollingActivity.this, m);
							return;
						}

						// Builds the thumbnail from the full-size photo that the camera saved at
						// imagePath.
						FileOutputStream fos = new FileOutputStream(
								thumbnailPath);
						Bitmap bitmap = decodeScaled(new File(imagePath));
						if (bitmap == null)
						{
							String m = getString(StringRes.toast_rimageerr);
							FilterUtils.toast(RoleScrollingActivity.this, m);
							return;
						}

						bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
						
						refreshThumbnail();
					}

				}
				else
				{
					// A cancelled or failed capture drops the paths chosen in takePhoto, so they
					// are not saved for the role later.
					this.imagePath = null;
					this.thumbnailPath = null;

					Log.d(MainWorkActivity.Companion.getTag(),
							"Result code from Camera was not ok: resCode = "
									+ resultCode);
				}
			}
			catch (FileNotFoundException e)
			{
				String m = getString(StringRes.toast_addrimgerr);
				FilterUtils.toast(RoleScrollingActivity.this, m);

				Log.e(MainWorkActivity.Companion.getTag(),
						"Error loading image: " + e.getMessage());
				return;
			}

		}
		else if (requestCode == 1)
		{
			try
			{
				if (resultCode == Activity.RESULT_OK)
				{
					Uri selectedImage = data.getData();

					if (selectedImage != null)
					{
						// A file URI names its filesystem path, which is scaled from there. A
						// content URI is first copied into the storage directory on a background
						// thread.
						if ("file".equals(selectedImage.getScheme()))
						{
							String imagePath = selectedImage.getPath();
							this.imagePath = imagePath;
							String thumbPath = thumbnailPathFor(imagePath);
							this.thumbnailPath = thumbPath;
							boolean isOk = saveScaledImage(this.imagePath, thumbPath);
							if (isOk)
							{
								refreshThumbnail();
							}
						}
						else if ("content".equals(selectedImage.getScheme()))
						{
							loadImageFromContent(data);
						}
						else
						{
							FilterUtils.toast(this, "Unsupported uri scheme: " + selectedImage.getScheme());
						}
					}
				}
				else
				{
					Log.d(MainWorkActivity.Companion.getTag(),
							"Result code from Gallery was not ok: resCode = "
									+ resultCode);
				}
			}
			catch (FileNotFoundException e)
			{
				String m = getString(StringRes.toast_addrimgerr);
				FilterUtils.toast(RoleScrollingActivity.this, m);

				Log.e(MainWorkActivity.Companion.getTag(),
						"Error loading image: " + e.getMessage(), e);
				return;
			}

		}
		else
		{
			Log.d(MainWorkActivity.Companion.getTag(),
					"Request code was: " + requestCode);
		}
		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.role);

		Toolbar toolbar = (Toolbar) findViewById(ResourceIds.toolbar);
		setSupportActionBar(toolbar);
		// The role name lives in the editable title field, not in the action bar.
		getSupportActionBar().setTitle(""); // disable default title

		database = new HabitsDatabase(this);
		database.openDatabase();

		Bundle bundle = getIntent().getExtras();
		if (bundle != null)
		{
			// A missing extra gives -1, and a missing bundle leaves the id at 0. In both cases
			// loadRole and refreshList show a toast and load nothing.
			this.roleId = bundle.getLong("_id", -1);
		}
		initViews();
		setupThumbnailClick();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Create the collapsing menu
		SubMenu moreMenu = menu.addSubMenu(
				getString(StringRes.menu_more));
		MenuItem mainItem = moreMenu.getItem();
		mainItem.setIcon(this.getResources()
				.getDrawable(R.drawable.ic_action_navigation_more_vert));
		MenuItemCompat.setShowAsAction(mainItem,
				MenuItem.SHOW_AS_ACTION_ALWAYS);
		moreMenu.add(0, 1, 0,
				getString(StringRes.menu_delete));
		moreMenu.add(0, 2, 0, getString(StringRes.menu_picture));

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Every options menu selection resets the application state first, as viewImage also does.
		resetApplicationState();

		switch (item.getItemId())
		{
		case 1:
			deleteRole();
			return true;
		case 2:
			showImageOptions();
			break;
		default:
			break;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// Title edits are saved on pause. While roleId is not above 0 this inserts a new role and
		// keeps its id, so the next resume can load it. An empty title is never saved.
		saveTitle();
	}

	/**
	 * Request image options dialog if permission is granted
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults)
	{
		switch (requestCode)
		{
		case 10:
			if ((grantResults.length > 0)
					&& (grantResults[0] == PackageManager.PERMISSION_GRANTED))
			{
				showImageOptions();
			}
			else
			{
				FilterUtils.toast(RoleScrollingActivity.this,
						"Can't attach image without permission granted");
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);

		this.listState = savedInstanceState.getParcelable("listState");
	}

	@Override
	public void onResume()
	{
		super.onResume();
		loadRole();
		refreshList();
		if (listState != null)
		{
			listState = null;
		}
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState)
	{
		super.onSaveInstanceState(savedInstanceState);

		savedInstanceState.putParcelable("listState", listState);
	}

	/**
	 * Start "view image" activity to view the role image, if it is not empty;
	 * show options for actions if no image is currently loaded
	 */
	public void viewImage(View view)
	{
		resetApplicationState();

		if (FilterUtils.isEmpty(imagePath))
		{
			showImageOptions();
		}
		else
		{
			Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
			File imgFile = new File(imagePath);
			Uri outputFileUri = FileProvider.getUriForFile(this,
					"com.dravinix.sevenhabits.provider", imgFile);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			intent.setDataAndType(outputFileUri, "image/*");
			startActivity(intent);
		}
	}

	/**
	 * Show dialog where user can add some notes for goal that he reached
	 * 
	 * @param position
	 *            the position of item
	 */
	public void showAchieveDialog(int position)
	{
		// Only reached goals can get achievement notes.
		Goal goalItem = adapter.getItem(position);
		if (goalItem.isReached())
		{
			SaveAchievementDialogFragment
					.newInstance(goalItem.getName(), 1)
					.show(getSupportFragmentManager(),
							"add_to_achieve");
		}
		else
		{
			FilterUtils.toast(RoleScrollingActivity.this,
					getString(StringRes.toast_goalnotachieved));
		}
	}

	/**
	 * Load items (goals) associated with current role
	 * 
	 * @return list of items associated with this role
	 */
	public ArrayList<Goal> loadItems()
	{
		GoalDao repository = GoalDao.INSTANCE;
		Cursor c = repository.getGoalsByRole(roleId, database.getDatabase());

		ArrayList<Goal> items = new ArrayList<Goal>();

		// An empty cursor gives an empty list, which makes showItems show the empty hint.
		if (c.moveToFirst())
		{
			do
			{
				long itemId = c.getLong(c.getColumnIndex("_id"));
				String name = c.getString(c.getColumnIndex("name"));
				// Any positive value in reached counts as reached.
				boolean reached = c.getInt(c.getColumnIndex("reached")) > 0;
				int position = c.getInt(c.getColumnIndex("position"));
				items.add(new Goal(itemId, name, reached, position));
			}
			while (c.moveToNext());
		}

		c.close();

		return items;
	}

	/**
	 * Start query to refresh the list
	 */
	public void refreshList()
	{
		if (roleId <= 0)
		{
			FilterUtils.toast(this, getString(StringRes.toast_listtoload)
					+ roleId);
			return;
		}

		showItems(loadItems());
	}

	/**
	 * Delete the currently selected goal and refresh the list
	 */
	public void deleteSelectedItem()
	{
		if (selectedItemId <= 0)
		{
			FilterUtils.toast(this,
					getString(StringRes.toast_actiontodone));
			return;
		}

		database.deleteGoal(selectedItemId, true);
		refreshList();
	}

	/**
	 * Move the currently selected goal to the top and refresh the list
	 */
	public void markSelectedReached()
	{
		if (selectedItemId <= 0)
		{
			FilterUtils.toast(this,
					getString(StringRes.toast_actiontoachieve));
			return;
		}

		// Goals are listed by position ascending, so the lowest position comes first.
		GoalPositions.moveGoalToBottom(database.getDatabase(), selectedItemId);
		refreshList();
	}
	
	/**
	 * Update position of items after item with passed id was moved
	 * 
	 * @param itemId
	 *            the id of item which position was changed
	 * @param oldPosition
	 *            the position before change
	 * @param newPosition
	 *            the position after change
	 */
	public void moveItem(long itemId, int oldPosition, int newPosition)
	{
		// Shifts the stored positions for the move, then reloads the list.
		GoalPositions.moveGoal(database.getDatabase(), itemId, oldPosition, newPosition);
		refreshList();
	}

	/**
	 * A RecyclerView adapter for Goal items with drag support.
	 */
	public class GoalItemAdapter extends RecyclerView.Adapter
			implements DraggableItemAdapter
	{

		public Context context;
		public RoleScrollingActivity activity;
		public List items;

		public GoalItemAdapter(RoleScrollingActivity activity, List items)
		{
			this.context = activity;
			this.activity = activity;
			this.items = items;

			// Item ids come from goal ids, so each goal must appear only once in the list.
			setHasStableIds(true);
		}

		public Goal getItem(int position)
		{
			return (Goal) items.get(position);
		}

		public void replaceItems(List items)
		{
			// The list is copied so that adds and moves inside the adapter never change the
			// caller's list.
			this.items = new ArrayList(items);
			notifyDataSetChanged();
		}

		@Override
		public long getItemId(int position)
		{
			return ((Goal) items.get(position)).getId();
		}

		@Override
		public int getItemCount()
		{
			return items.size();
		}

		@Override
		public boolean onCheckCanDrop(int from, int to)
		{
			return true;
		}

		@Override
		public void onMoveItem(int from, int to)
		{

			// The item id and both stored positions are read before the list is reordered, because
			// the remove and reinsert change what the indexes point to. Database position values
			// are passed, not adapter indexes. For example, dragging the item at index 0 (position
			// 5) onto the item at index 2 (position 9) sends 5 and 9.
			long draggedItemId = getItemId(from);
			int oldPosition = ((Goal) items.get(from)).getPosition();
			int newPosition = ((Goal) items.get(to)).getPosition();

			Goal goalItem = (Goal) items.remove(from);
			items.add(to, goalItem);

			// This reloads the goals from the database through refreshList, which replaces the
			// adapter's items.
			activity.moveItem(draggedItemId, oldPosition, newPosition);

			notifyItemMoved(from, to);
		}

		/**
		 * Bind the goal item at given position to the holder
		 * 
		 * @param holder
		 *            the holder to fill
		 * @param position
		 *            position of the item in the list
		 */
		public void bindItem(GoalViewHolder holder, int position)
		{
			Goal item = (Goal) items.get(position);
			holder.itemId = item.getId();

			holder.titleView.setText(item.getName());

			// Holders are reused, so both branches set the color, strike-through and tint.
			// Dropping either side would leave a previous row's look behind.
			if (item.isReached())
			{
				int accentColor = context.getResources()
							.getColor(ColorRes.accent);

				holder.titleView
						.setTextColor(accentColor);

				holder.titleView
						.setPaintFlags(
								holder.titleView
										.getPaintFlags()
										| Paint.STRIKE_THRU_TEXT_FLAG);

				ImageViewCompat.setImageTintList(holder.iconView,
						ColorStateList.valueOf(accentColor));
			}
			else
			{
				int textColor = holder.defaultTextColor;

				holder.titleView
						.setTextColor(textColor);

				holder.titleView
						.setPaintFlags(
								holder.titleView
										.getPaintFlags()
										&
										~Paint.STRIKE_THRU_TEXT_FLAG);

				ImageViewCompat.setImageTintList(holder.iconView,
						ColorStateList.valueOf(textColor));
			}
		}

		@Override
		public ItemDraggableRange onGetItemDraggableRange(RecyclerView.ViewHolder holder, int position)
		{
			return getSwipeActions((GoalViewHolder) holder, position);
		}

		@Override
		public boolean onCheckCanStartDrag(RecyclerView.ViewHolder holder, int position, int x, int y)
		{
			return canDrag((GoalViewHolder) holder, position, x, y);
		}

		@Override
		public void onItemDragFinished(int position, int i,
				boolean isActive)
		{
			notifyDataSetChanged();
		}

		@Override
		public void onItemDragStarted(int position)
		{

			notifyDataSetChanged();
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
		{
			bindItem((GoalViewHolder) holder,
					position);
		}

		@Override
		public GoalViewHolder onCreateViewHolder(ViewGroup parent,
				int viewType)
		{
			View view = LayoutInflater.from(context)
					.inflate(R.layout.goal_item, parent, false);

			return new GoalViewHolder(view);
		}

		public void addItem(Goal newGoal)
		{
			items.add(newGoal);
			notifyItemInserted(items.size() - 1);
		}

		public void prependItem(Goal newGoal)
		{
			items.add(0, newGoal);
			notifyItemInserted(0);
		}

		public ItemDraggableRange getSwipeActions(GoalViewHolder holder, int position)
		{
			return null;
		}

		public boolean canDrag(GoalViewHolder holder, int position, int x, int y)
		{

			final View container = holder.container;
			// Converts the touch point into the container's coordinates and counts its drag
			// translation rounded to the nearest pixel. For example, left 16 with translationX 3.6
			// gives 16 + 4 = 20.
			final int offsetX = container.getLeft()
					+ (int) (container.getTranslationX() + 0.5f);
			final int offsetY = container.getTop()
					+ (int) (container.getTranslationY() + 0.5f);

			return FilterUtils.canDragTo(holder.actionButton, x - offsetX, y - offsetY);
		}
	}

	public class GoalViewHolder extends AbstractDraggableItemViewHolder
			implements View.OnClickListener, View.OnLongClickListener
	{

		public RelativeLayout	container;
		public TextView		titleView;
		public int				defaultTextColor;
		public AppCompatImageView	iconView;
		public long			itemId;
		public View			actionButton;

		public GoalViewHolder(View itemView)
		{
			super(itemView);
			this.container = (RelativeLayout) itemView
					.findViewById(ResourceIds.rolegoal_dialog_layout);
			this.titleView = (TextView) itemView.findViewById(ResourceIds.rolegoal_dialog_title);

			// This is read before any bind changes the color, so rows that are not reached can
			// return to the layout's own color.
			this.defaultTextColor = titleView.getTextColors().getDefaultColor();

			this.iconView =
					(AppCompatImageView) itemView.findViewById(ResourceIds.rolegoal_dialog_icon);

			this.actionButton = itemView.findViewById(ResourceIds.rolegoal_dialog_more_btn);
			actionButton.setOnClickListener(v -> {onActionClick(v);});

			itemView.setOnClickListener(this);
		}

		@Override
		public void onClick(View view)
		{
			// Opens the goal bound to this holder. itemId is set in bindItem.
			openGoal(itemId);
		}

		@Override
		public boolean onLongClick(View v)
		{
			return false;
		}

		public void onActionClick(View view)
		{
			// The current adapter position is passed so that the achieve dialog reads the right
			// item after moves.
			RoleScrollingActivity.this.showItemMenu(view, itemId, getAdapterPosition());
		}
	};

}
