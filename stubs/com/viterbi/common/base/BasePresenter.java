package com.viterbi.common.base;

// Stand-in for the maker's app framework (com.viterbi.common), which is not served: the presenter
// type that screens name; none of this app's screens has presenter logic.
public interface BasePresenter {
}
