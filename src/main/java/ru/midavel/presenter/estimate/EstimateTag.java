/*
 * Marker interface for permission tags; the tags shown compare by object identity.
 */
package ru.midavel.presenter.estimate;

public interface EstimateTag {
}
