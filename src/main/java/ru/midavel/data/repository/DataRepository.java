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
	
	
	Observable<List<Project>> observeProjects();
	
	/**
	 * Photos added in bulk are keyed by groupId; the single-photo call uses an estimate change id.
	 */
	Single<List<ProjectPhoto>> addProjectPhotos(long groupId, List<ImageInfo> imageInfoList, String category);
	
	List<Project> getStoredProjects();
	
	List<Project> getCachedProjects();
	
	List<Project> getSavedProjects();
	
	List<Project> getLocalProjects();
	
	Single<Uri> saveBitmap(Bitmap bitmap);
	
	void refresh();
	
	
	void saveProjects(List<Project> projects);
	
	
	void saveEstimateChange(EstimateChange estimateChange);
	
	void invalidate();
	
	void reload();
	
	void remove(long id);
	
	void clear();
	
	
	Observable<Project> observeProject(long id);
	
	
	Observable<EstimateInfo> observeEstimateInfo(long estimateId);
	
	
	/**
	 * Takes both a numeric id and a string local id.
	 */
	Single<EstimateInfo> getEstimateInfo(long id, String localId);
	
	
	List<Project> getProjects();
	
	Observable<Unit> observeChanges();
	
	/**
	 * Needs a numeric id, a local string id and a company name together.
	 */
	Single<Project> getProject(long localMeId, String localProjectId, String companyName);
	
	ProjectDetails getProjectDetails();
	
	Observable<ProjectDetailsWithId> observeProjectDetails();
	
	/**
	 * Stores the given latitude and longitude for the address, whereas getCoordinates takes only
	 * the address.
	 */
	Single<MapLabel.GeoCoordinates> updateCoordinates(Context context, long id, String address, double latitude, double longitude);
	
	Single<MapLabel.GeoCoordinates> getCoordinates(Context context, long id, String address);
	
	
	Completable saveMapLabel(long id, String label, double latitude, double longitude);
	
	
	Completable updateMapLabel(long id, String label, double latitude, double longitude);
	
	
	Completable delete(long id);
	
	
	/**
	 * Project dates use a string project id; both dates are passed as long values.
	 */
	Completable setProjectDates(String projectId, long startDate, long endDate);
	
	
	Completable setEstimateChangeStatus(long estimateChangeId, long status);
	
	
	Single<List<CompanySubcontractor>> getSubcontractors(int meCompanyId);
	
	
	Single<ProjectPhoto> addProjectPhoto(long estimateChangeId, ImageInfo imageInfo, String category);
	
	
}
