package ru.midavel.data.repository;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import e.a.b_2;
import e.a.k_2;
import e.a.p;

import g.t;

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
	
	
	k_2<List<Project>> observeProjects();
	
	/**
	 * Photos added in bulk are keyed by groupId; the single-photo call uses an estimate change id.
	 */
	p<List<ProjectPhoto>> addProjectPhotos(long groupId, List<ImageInfo> imageInfoList, String category);
	
	List<Project> getStoredProjects();
	
	List<Project> getCachedProjects();
	
	List<Project> getSavedProjects();
	
	List<Project> getLocalProjects();
	
	p<Uri> saveBitmap(Bitmap bitmap);
	
	void refresh();
	
	
	void saveProjects(List<Project> projects);
	
	
	void saveEstimateChange(EstimateChange estimateChange);
	
	void invalidate();
	
	void reload();
	
	void remove(long id);
	
	void clear();
	
	
	k_2<Project> observeProject(long id);
	
	
	k_2<EstimateInfo> observeEstimateInfo(long estimateId);
	
	
	/**
	 * Takes both a numeric id and a string local id.
	 */
	p<EstimateInfo> getEstimateInfo(long id, String localId);
	
	
	List<Project> getProjects();
	
	k_2<t> observeChanges();
	
	/**
	 * Needs a numeric id, a local string id and a company name together.
	 */
	p<Project> getProject(long localMeId, String localProjectId, String companyName);
	
	ProjectDetails getProjectDetails();
	
	k_2<ProjectDetailsWithId> observeProjectDetails();
	
	/**
	 * Stores the given latitude and longitude for the address, whereas getCoordinates takes only
	 * the address.
	 */
	p<MapLabel.GeoCoordinates> updateCoordinates(Context context, long id, String address, double latitude, double longitude);
	
	p<MapLabel.GeoCoordinates> getCoordinates(Context context, long id, String address);
	
	
	b_2 saveMapLabel(long id, String label, double latitude, double longitude);
	
	
	b_2 updateMapLabel(long id, String label, double latitude, double longitude);
	
	
	b_2 delete(long id);
	
	
	/**
	 * Project dates use a string project id; both dates are passed as long values.
	 */
	b_2 setProjectDates(String projectId, long startDate, long endDate);
	
	
	b_2 setEstimateChangeStatus(long estimateChangeId, long status);
	
	
	p<List<CompanySubcontractor>> getSubcontractors(int meCompanyId);
	
	
	p<ProjectPhoto> addProjectPhoto(long estimateChangeId, ImageInfo imageInfo, String category);
	
	
}
