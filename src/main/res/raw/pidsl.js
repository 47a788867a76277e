// The form's branching rules, run by PiDSL.kt after lodash and before it sets the global
// `questions` (the form's questions as JSON, polymorphic on "t"). Answers come as a list indexed
// by question. A rule is a JavaScript expression that sees `answers` (also as `a`), the current
// question index `qn` and lodash's `_`; an expression that throws counts as false.
//   "l": [{"l": rule, "t": target}]  jump: the first rule that holds sends the form to question
//                                    `t` (an index); none gives -1 (go on to the next question).
//   "c": [{"l": rule, "m": message}] consistency: the message of the first rule that does not
//                                    hold; all holding gives null.
//   "q", "qc": the text of a question and its comment; "{{n}}" in them stands for the answer to
//   question n (a list joined with ", "), filled in by updateQuestionDSL.

function pidslRule(rule, qn, answers) {
    try {
        return !!(new Function('answers', 'a', 'qn', '_', 'return (' + rule + ');'))(answers, answers, qn, _);
    } catch (e) {
        return false;
    }
}

function checkJump(qn, answers) {
    var question = questions[qn];
    var logic = (question && question.l) || [];
    for (var i = 0; i < logic.length; i++) {
        if (pidslRule(logic[i].l, qn, answers)) {
            var target = parseInt(logic[i].t, 10);
            return isNaN(target) ? -1 : target;
        }
    }
    return -1;
}

function consistencyCheck(qn, answers) {
    var question = questions[qn];
    var checks = (question && question.c) || [];
    for (var i = 0; i < checks.length; i++) {
        if (!pidslRule(checks[i].l, qn, answers)) {
            return checks[i].m == null ? '' : checks[i].m;
        }
    }
    return null;
}

function pidslMerge(text, answers) {
    if (typeof text !== 'string') return text;
    return text.replace(/\{\{(\d+)\}\}/g, function (match, n) {
        var answer = answers[parseInt(n, 10)];
        if (answer == null) return '';
        return _.isArray(answer) ? _.flattenDeep(answer).join(', ') : String(answer);
    });
}

function updateQuestionDSL(qn, answers) {
    _.forEach(questions, function (question) {
        question.q = pidslMerge(question.q, answers);
        question.qc = pidslMerge(question.qc, answers);
    });
}
