/*
 * Saves and reads detection results for the logged-in user, stamping each saved row with that
 * user's id and filtering reads and deletes by it. The listener methods pass an already computed
 * value to DalBase's createObservable and observableSubscribe, then forward the DalSubscriber's
 * onNext or onError to the listener.
 */
package com.syveno.animaldetection.dal;

import com.syveno.animaldetection.dal.listener.DalSubscriber;
import com.syveno.utils.domain.JbDetectionResult;

import java.util.List;

import rx.Observable;

public class DalJbDetectionResult extends DalBase {

	/**
	 * Stamps and saves each row one at a time without checking the save result; Success is
	 * returned in every case, including a null or empty list.
	 */
	public DalAddResultCategory addJbDetectionResult(List<JbDetectionResult> jbResultList)
	{
		if(jbResultList!= null && jbResultList.size()>0)
		{
			for(JbDetectionResult jbresult:jbResultList)
			{
				jbresult.setUserId(getLoginUserId());
				JbDetectionResult.save(jbresult);
			}
		}
		return DalAddResultCategory.Success;
	}

	public void addJbDetectionResultList(final List<JbDetectionResult> jbResults, final OnQueryListener listen) {

		// addJbDetectionResult runs here on the calling thread, before createObservable is called,
		// because Java evaluates the argument first.
		Observable<DalAddResultCategory> observable = createObservable(addJbDetectionResult(jbResults));

		observableSubscribe(observable, new DalSubscriber<DalAddResultCategory>() {
			@Override
			public void onNext(DalAddResultCategory r) {
				listen.onCompleted(r);
			}

			@Override
			public void onError(Throwable e) {
				listen.onFailure(e);
			}
		});
	}

	public void getAllJbDetectionResultList(final OnQueryListener listen)
	{
		// As in addJbDetectionResultList, the query runs on the calling thread before the
		// observable is built.
		Observable<List<JbDetectionResult>> observable = createObservable(getJbDetectionResult());
		observableSubscribe(observable, new DalSubscriber<List<JbDetectionResult>>() {
			@Override
			public void onNext(List<JbDetectionResult> r) {
				listen.onCompleted(r);
			}

			@Override
			public void onError(Throwable e) {
				listen.onFailure(e);
			}
		});
	}

	private List<JbDetectionResult> getJbDetectionResult()
	{
		return JbDetectionResult.find(JbDetectionResult.class, " user_id=? ", getLoginUserId());
	}

	public void deleteJbDetectionResult(final OnDeleteListener onDeleteListener)
	{
		// The delete also runs on the calling thread before createObservable, and its boolean
		// reaches onDeleteListener.onSuccess.
		Observable<Boolean> observable = createObservable(deleteJbDetectionResult());
		observableSubscribe(observable, new DalSubscriber<Boolean>() {
			@Override
			public void onNext(Boolean r) {
				onDeleteListener.onSuccess(r);
			}

			@Override
			public void onError(Throwable e) {
				onDeleteListener.onFailure(e);
			}
		});
	}

	private boolean deleteJbDetectionResult()
	{
		// Returns true when there is nothing to delete. Otherwise it is true only if deleteAll
		// removed at least one row.
		Long count = JbDetectionResult.count(JbDetectionResult.class, " user_id =? ", new String[]{getLoginUserId()});
		if (count <= 0) {
			return true;
		}
		return JbDetectionResult.deleteAll(JbDetectionResult.class, " user_id =? ", getLoginUserId()) > 0;
	}

}
