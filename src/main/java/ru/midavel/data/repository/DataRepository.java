/*
 * Declares the data access contract for projects, estimates, photos and locations. Results use
 * RxJava types: Observable for streams of updates, Single for one result or an error, and
 * Completable for actions that only signal success or failure. Several accessors instead return
 * plain lists or void synchronously, next to the reactive calls.
 */
package ru.midavel.data.repository;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import kotlin.Unit;

import java.util.List;

import ru.midavel.data.ImageInfo;
import ru.midavel.estimate.EstimateChange;
import ru.midavel.estimate.EstimateInfo;
import ru.midavel.project.CompanySubcontractor;
import ru.midavel.project.MapLabel;
import ru.midavel.project.Project;
import ru.midavel.project.ProjectDetails;
import ru.midavel.project.ProjectDetailsWithId;
import ru.midavel.project.ProjectPhoto;

public interface DataRepository
{
	
	
	Observable<List<Project>> observeItems();
	
	/**
	 * Takes a list of images under one category and emits the resulting ProjectPhoto list as a
	 * single value.
	 */
	Single<List<ProjectPhoto>> addItemsToGroup(long groupId, List<ImageInfo> imageInfoList, String category);
	
	List<Project> getSelectedItems();
	
	List<Project> getDeletedItems();
	
	List<Project> getExtraItems();
	
	List<Project> getFilter();
	
	/**
	 * Emits the Uri of the stored bitmap once, or an error.
	 */
	Single<Uri> saveBitmap(Bitmap bitmap);
	
	void clearCache();
	
	
	void saveItems(List<Project> projects);
	
	
	void applyFilter(EstimateChange estimateChange);
	
	void reset();
	
	void sync();
	
	void removeItem(long id);
	
	void flush();
	
	
	Observable<Project> observeItem(long id);
	
	
	Observable<EstimateInfo> observeDetails(long estimateId);
	
	
	/**
	 * Takes both a numeric id and a String local id.
	 */
	Single<EstimateInfo> loadDetails(long id, String localId);
	
	
	List<Project> getItems();
	
	/**
	 * Emits kotlin Unit, so subscribers get a signal with no payload.
	 */
	Observable<Unit> observeSession();
	
	Single<Project> createItem(long localMeId, String localProjectId, String companyName);
	
	ProjectDetails getReportSettings();
	
	Observable<ProjectDetailsWithId> observeSettings();
	
	/**
	 * This variant takes explicit latitude and longitude, while prepareAttachment below takes only
	 * the address.
	 */
	Single<MapLabel.GeoCoordinates> prepareGeoAttachment(Context context, long id, String address, double latitude, double longitude);
	
	Single<MapLabel.GeoCoordinates> prepareAttachment(Context context, long id, String address);
	
	
	/**
	 * Completable: callers learn only whether the update succeeded or failed.
	 */
	Completable updateLocation(long id, String label, double latitude, double longitude);
	
	
	Completable saveLocation(long id, String label, double latitude, double longitude);
	
	
	Completable loadProjectDetails(long id);
	
	
	Completable renameItem(String projectId, long startDate, long endDate);
	
	
	Completable attachToGroup(long estimateChangeId, long status);
	
	
	/**
	 * Takes an int company id, unlike the long ids used elsewhere in this interface.
	 */
	Single<List<CompanySubcontractor>> loadRowSummaries(int meCompanyId);
	
	
	/**
	 * Single-image counterpart of addItemsToGroup that emits one ProjectPhoto.
	 */
	Single<ProjectPhoto> addItem(long estimateChangeId, ImageInfo imageInfo, String category);
	
	
}
