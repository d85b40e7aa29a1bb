/*
 * Describes the estimate screen as getters and setters for its status, table view type, section,
 * filter, loading flag and page count, paired with RxJava streams for those values. Most streams
 * are Subjects, so callers can both subscribe and push values. observeKind and observeCounter are
 * plain Observables and can only be subscribed to. The default methods hold no state: each
 * forwards to one abstract member, so several names resolve to the same call.
 */
package ru.midavel.estimate2;

import android.util.Pair;

import io.reactivex.subjects.Subject;
import io.reactivex.Observable;

import java.util.List;

import ru.midavel.estimate.EstimateInfo;
import ru.midavel.estimate.EstimateStatus;
import ru.midavel.estimate.table.EstimateTableType;
import ru.midavel.project.Project;
import ru.midavel.estimate.role.Role;
import ru.midavel.estimate.EstimateSection;
import ru.midavel.estimate.toolbar.EstimateToolbarConfig;

public interface ScreenView {
	
	void setTitle(String title);
	
	void setSelectable(boolean selectable);
	
	void setFilterEnabled(Boolean filterEnabled);
	
	void clearSelection();
	
	void refresh();
	
	
	EstimateStatus getWorkStatus();
	
	void setWorkStatus(EstimateStatus status);
	
	EstimateTableType getViewType();
	
	void setViewType(EstimateTableType viewType);
	
	void setKind(EstimateSection kind);
	
	void setPageCount(int pageCount);
	
	void setLoading(boolean show);
	
	void setStepIndex(int stepIndex);
	
	EstimateToolbarConfig getFilter();
	
	void setFilter(EstimateToolbarConfig other);
	
	
	Subject<Integer> observePageCount();
	
	Subject<EstimateTableType> observeViewType();
	
	
	Subject<Boolean> observeEnabled();
	
	/**
	 * Emits a project together with its estimate info as a single Pair.
	 */
	Subject<Pair<Project, EstimateInfo>> observeSelection();
	
	Observable<EstimateSection> observeKind();
	
	Observable<Integer> observeCounter();
	
	Subject<List<Role>> observeItems();
	
	Subject<Boolean> observeLoading();
	
	Subject<EstimateStatus> observeStatus();

	/**
	 * The open section, as setKind sets it and observeKind emits it.
	 */
	EstimateSection getKind();

	boolean getLoading();

	// The names the callers read the same streams and values under.

	default EstimateSection getCurrentEstimateType() {
		return getKind();
	}

	default Observable<EstimateSection> getEstimateTypeStream() {
		return observeKind();
	}

	/**
	 * Both the visibility stream and the role-change stream return whatever observeEnabled
	 * returns.
	 */
	default Subject<Boolean> getVisibilityStream() {
		return observeEnabled();
	}

	default Subject<Boolean> observeRoleCanChanged() {
		return observeEnabled();
	}

	/**
	 * The five methods from roleSubject to rowObservable all return the result of observeItems.
	 */
	default Subject<List<Role>> roleSubject() {
		return observeItems();
	}

	default Subject<List<Role>> observeRoles() {
		return observeItems();
	}

	default Subject<List<Role>> observeRole() {
		return observeItems();
	}

	default Subject<List<Role>> loadRoles() {
		return observeItems();
	}

	default Subject<List<Role>> rowObservable() {
		return observeItems();
	}

	default Subject<EstimateStatus> estimateStatus() {
		return observeStatus();
	}

	default Subject<Pair<Project, EstimateInfo>> observeProjectInfo() {
		return observeSelection();
	}

	/**
	 * Returns this same instance, not a separate profile object.
	 */
	default ScreenView getProfile() {
		return this;
	}

	/**
	 * The screen follows the status of the loaded estimate.
	 */
	default void updateState(EstimateStatus status) {
		setWorkStatus(status);
	}
	
}
