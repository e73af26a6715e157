/*
 * Loads the common question groups, returning the list stored in preferences while its cache entry
 * is unexpired and fetching it over the network otherwise. A fetched list is sorted by group id,
 * then each group's records are sorted by question id. The sorted list is then saved to
 * preferences, its cache entry is marked fresh, and it is returned. The pending call is kept in a
 * field so listCall can cancel it while run waits in execute.
 */
package app.remote;

import app.network.RetryingCall;
import app.openpoint.ui.ServiceRegistry;
import app.preferences.AppPreferences;
import app.preferences.CacheState;
import app.task2.CancelableTask;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Response;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.response._DES001_get_common_question.CommonQuestion;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;

public class CommonQuestionLoader extends CancelableTask<CommonQuestionLoader.QuestionResult> {

    /**
     * Holds the groups handed to the callback; they stay null when the cache is unusable and the
     * response lacks any of the nested parts that run checks.
     */
    public static class QuestionResult {
        private List<CommonQuestion.QuestionGroup> groups;

        public List<CommonQuestion.QuestionGroup> getGroups() {
            return groups;
        }

        public void setGroups(List<CommonQuestion.QuestionGroup> groups) {
            this.groups = groups;
        }
    }

    /**
     * Assigned in run just before execute and null until a network fetch starts, so listCall does
     * nothing before then.
     */
    private RetryingCall<CommonQuestion> request;

    private void sortGroups(List<CommonQuestion.QuestionGroup> list) {
        Collections.sort(list, new Comparator<CommonQuestion.QuestionGroup>() {
            @Override
            public int compare(CommonQuestion.QuestionGroup q1, CommonQuestion.QuestionGroup q2) {
                // Ascending by group id; for ids 3 and 1 the result is 2, so group 1 sorts first.
                return q1.getGroupId() - q2.getGroupId();
            }
        });
    }

    private void sortRecords(List<CommonQuestion.QuestionGroup> groups) {
        for (CommonQuestion.QuestionGroup group : groups) {
            // Each group's record list is sorted in place, so the same lists later cached and
            // returned come out reordered.
            Collections.sort(group.getQuestionRecords(), new Comparator<CommonQuestion.Record>() {
                @Override
                public int compare(CommonQuestion.Record left, CommonQuestion.Record right) {
                    return left.getQuestionId() - right.getQuestionId();
                }
            });
        }
    }

    private void cacheQuestions(List<CommonQuestion.QuestionGroup> groups) {
        AppPreferences.setCommonQuestions(groups);
        CacheState.markFresh(CacheState.COMMON_QUESTIONS);
    }

    @Override
    public void run(TaskResult<QuestionResult> callback) throws Exception {
        QuestionResult result = new QuestionResult();
        List<CommonQuestion.QuestionGroup> cached = AppPreferences.getCommonQuestions();
        boolean expired = CacheState.isExpired(CacheState.COMMON_QUESTIONS);
        // A cache hit needs both a stored list and an unexpired entry; failing either check sends
        // run to the network.
        if (cached != null && !expired) {
            result.setGroups(cached);
        } else {
            RetryingCall<CommonQuestion> call = ServiceRegistry.getInstance(GlobalApplication.getAppContext())
                    .getHttpClient()
                    .getApi()
                    .getCommonQuestion();
            request = call;
            Response<CommonQuestion> response = call.execute();
            // Every nested level is checked so that a missing body, result or list leaves groups
            // null instead of throwing, and the cache stays as it was.
            if (response != null && response.body() != null && response.body().getResult() != null && response.body().getResult().getListRecords() != null) {
                List<CommonQuestion.QuestionGroup> groups = response.body().getResult().getListRecords();
                // Sorting comes before caching so later cache hits are already in order.
                sortGroups(groups);
                sortRecords(groups);
                cacheQuestions(groups);
                result.setGroups(groups);
            }
        }
        // The callback always gets a result object, even when groups is null.
        callback.setValue(result);
    }

    @Override
    protected void listCall() {
        RetryingCall<CommonQuestion> call = request;
        if (call != null) {
            call.cancel();
        }
    }
}
